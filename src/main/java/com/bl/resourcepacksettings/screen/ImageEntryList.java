/*
 * Builds the rows of a scrolling list: clickable category headers, file rows with an On/Off
 * toggle, a Relations button and a clickable kind tag, and plain text rows with optional buttons.
 * Each row lays out its buttons when it is drawn and offers them a click before its own action. A
 * row reads the file's state when it is built, and setRows replaces every entry at once.
 */
package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;
import com.bl.resourcepacksettings.PackImageSession;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** The settings screen's list of category headers and file rows; the child screens list their lines in it too. */
public class ImageEntryList extends AbstractSelectionList<ImageEntryList.Row> {
    /**
     * Every row has this height, and focusFile relies on that to turn a row index into a scroll
     * offset.
     */
    private static final int ROW_HEIGHT = 24;

    private final PackImageSettingsScreen screen;

    public ImageEntryList(Minecraft minecraft, PackImageSettingsScreen screen, int width, int height, int y) {
        super(minecraft, width, height, y, ROW_HEIGHT);
        this.screen = screen;
    }

    @Override
    public int getRowWidth() {
        return 320;
    }

    public void setRows(List<Row> rows) {
        replaceEntries(rows);
    }

    public Row headerRow(PackImageSettingsScreen.Category category, int count, boolean expanded) {
        // The arrow shows whether the category is open, and clicking the header asks the screen to
        // open or close it.
        return new Row((expanded ? "\u25bc " : "\u25b6 ") + screen.categoryLabel(category).getString() + " (" + count
                + ")", 0xFFFFFF55, () -> screen.toggleCategory(category));
    }

    public Row fileRow(PackImageSession.PackImage file, boolean image) {
        return new FileRow(file, image);
    }

    /** A file's state as the file rows and the related files show it. */
    static Component stateLabel(boolean on) {
        return on ? Lang.tr("On", "オン") : Lang.tr("Off", "オフ");
    }

    public Row textRow(Component text, int color, Button... buttons) {
        // With no click action, a click that misses the buttons is reported as not handled.
        return new Row(text.getString(), color, null, buttons);
    }

    /** Scrolls so that the file's row sits in the middle; false when the file has no row. */
    public boolean focusFile(Identifier id) {
        for (int i = 0; i < children().size(); i++) {
            if (children().get(i) instanceof FileRow row && row.file.id().equals(id)) {
                // This puts the row's middle at the list's middle: row 10 in a 200-high list
                // scrolls to 10*24 + 12 - 100 = 152.
                setScrollAmount(i * ROW_HEIGHT + ROW_HEIGHT / 2.0 - height / 2.0);
                return true;
            }
        }
        return false;
    }

    public class Row extends AbstractSelectionList.Entry {
        private final String text;
        private final int color;
        private final Runnable onClick;
        private final Button[] buttons;

        Row(String text, int color, Runnable onClick, Button... buttons) {
            this.text = text;
            this.color = color;
            this.onClick = onClick;
            this.buttons = buttons;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
                float partialTick) {
            // The buttons go at the row's right end, where clicks will find them.
            int left = getX() + getWidth();
            for (Button button : buttons) {
                left -= button.getWidth() + 4;
                button.setX(left + 4);
                button.setY(getY());
                button.render(graphics, mouseX, mouseY, partialTick);
            }
            drawText(graphics, left);
        }

        /** Draws the text, cut to end before the buttons. */
        void drawText(GuiGraphicsExtractor graphics, int right) {
            Font font = minecraft.font;
            // The text starts 4 pixels into the row and is cut to a width 8 pixels less than the
            // space, so it ends 4 pixels before right.
            graphics.text(font, font.ellipsize(text, right - getContentX() - 8), getContentX() + 4, getContentY() + 4,
                    color);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            // The buttons get the click first, so pressing one does not also run the row's action.
            for (Button button : buttons) {
                if (button.mouseClicked(event, doubleClick)) {
                    return true;
                }
            }
            if (onClick != null) {
                onClick.run();
            }
            return onClick != null;
        }
    }

    public final class FileRow extends Row {
        private final PackImageSession.PackImage file;
        private final String tag;
        // Where the tag was last drawn: a click there searches for it.
        private int tagX;

        FileRow(PackImageSession.PackImage file, boolean image) {
            // The colour and the button label are fixed here from the file's state, so a change
            // only shows once the rows are built again.
            super(file.fileName(), screen.isEnabled(file) ? 0xFFFFFFFF : 0xFF808080, null,
                    Button.builder(stateLabel(screen.isEnabled(file)),
                            b -> screen.toggle(file)).bounds(0, 0, 40, 20).build(),
                    Button.builder(Lang.tr("Relations", "関連"),
                            b -> screen.openRelatedFiles(file)).bounds(0, 0, 60, 20).build());
            this.file = file;
            this.tag = "[" + tagFor(file, image) + "]";
        }

        /** The asset kind, which the search matches too: the first folder, or the extension of a root file. */
        public static String tagFor(PackImageSession.PackImage file, boolean image) {
            String path = file.path();
            // textures/block/stone.png gives textures, and a root pack.mcmeta gives mcmeta. A root
            // name with no dot gives the whole name, because lastIndexOf returns -1.
            return path.contains("/") ? path.substring(0, path.indexOf('/')) : path.substring(path.lastIndexOf('.') + 1);
        }

        @Override
        void drawText(GuiGraphicsExtractor graphics, int right) {
            // The tag is right-aligned against the buttons, and the name is cut to end 2 pixels
            // before the tag.
            tagX = right - minecraft.font.width(tag);
            graphics.text(minecraft.font, tag, tagX, getContentY() + 4, 0xFF55FFFF);
            super.drawText(graphics, tagX - 2);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            // Only a left click within the tag's drawn span searches. Until the row is first
            // drawn, tagX is 0.
            if (event.button() == 0 && event.x() >= tagX && event.x() < tagX + minecraft.font.width(tag)) {
                screen.searchFor(tag.substring(1, tag.length() - 1));
                return true;
            }
            return super.mouseClicked(event, doubleClick);
        }
    }
}
