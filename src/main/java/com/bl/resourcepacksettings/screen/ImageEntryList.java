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

    /** A click on a header opens or closes its category. */
    public Row headerRow(PackImageSettingsScreen.Category category, int count, boolean expanded) {
        return new Row(Component.literal((expanded ? "\u25bc " : "\u25b6 ") + screen.categoryLabel(category).getString()
                + " (" + count + ")"), 0xFFFFFF55, null, () -> screen.toggleCategory(category));
    }

    public Row fileRow(PackImageSession.PackImage file, boolean image) {
        return new FileRow(file, image);
    }

    /** A line of text, with a button at its right when one is given. */
    public Row textRow(Component text, int color, Button button) {
        return new Row(text, color, button, null);
    }

    /** Scrolls so that the file's row sits in the middle; false when the file has no row. */
    public boolean focusFile(Identifier id) {
        for (int i = 0; i < children().size(); i++) {
            if (children().get(i) instanceof FileRow row && row.file.id().equals(id)) {
                setScrollAmount(i * ROW_HEIGHT + ROW_HEIGHT / 2.0 - height / 2.0);
                return true;
            }
        }
        return false;
    }

    public class Row extends AbstractSelectionList.Entry {
        private final Component text;
        private final int color;
        private final Button button;
        private final Runnable onClick;

        Row(Component text, int color, Button button, Runnable onClick) {
            this.text = text;
            this.color = color;
            this.button = button;
            this.onClick = onClick;
        }

        /** Draws the buttons at the row's right end, where clicks find them; returns where they begin. */
        int drawButtons(GuiGraphicsExtractor graphics, int mouseX, int mouseY, Button... buttons) {
            int left = getX() + getWidth();
            for (Button b : buttons) {
                left -= b.getWidth() + 4;
                b.setX(left + 4);
                b.setY(getY());
                b.render(graphics, mouseX, mouseY, 0.0F);
            }
            return left;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
                float partialTick) {
            int left = button == null ? getX() + getWidth() : drawButtons(graphics, mouseX, mouseY, button);
            Font font = minecraft.font;
            graphics.text(font, font.ellipsize(text.getString(), left - getContentX() - 8), getContentX() + 4,
                    getContentY() + 4, color);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            if (onClick != null) {
                onClick.run();
            }
            return onClick != null || button != null && button.mouseClicked(event, doubleClick);
        }
    }

    public final class FileRow extends Row {
        private final PackImageSession.PackImage file;
        private final String tag;
        private final Button toggle;
        private final Button relations;
        // Where the tag was last drawn: a click there searches for it.
        private int tagX;

        FileRow(PackImageSession.PackImage file, boolean image) {
            super(null, 0, null, null);
            this.file = file;
            this.tag = "[" + tagFor(file, image) + "]";
            this.toggle = Button.builder(screen.isEnabled(file) ? Lang.tr("On", "オン") : Lang.tr("Off", "オフ"),
                    b -> screen.toggle(file)).bounds(0, 0, 40, 20).build();
            this.relations = Button.builder(Lang.tr("Relations", "関連"),
                    b -> screen.openRelatedFiles(file)).bounds(0, 0, 60, 20).build();
        }

        /** The asset kind, which the search matches too: the first folder, or the extension of a root file. */
        public static String tagFor(PackImageSession.PackImage file, boolean image) {
            String path = file.path();
            return path.contains("/") ? path.substring(0, path.indexOf('/')) : path.substring(path.lastIndexOf('.') + 1);
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
                float partialTick) {
            Font font = minecraft.font;
            tagX = drawButtons(graphics, mouseX, mouseY, toggle, relations) - font.width(tag);
            graphics.text(font, tag, tagX, getContentY() + 4, 0xFF55FFFF);
            graphics.text(font, font.ellipsize(file.fileName(), tagX - getContentX() - 10), getContentX() + 4,
                    getContentY() + 4, screen.isEnabled(file) ? 0xFFFFFFFF : 0xFF808080);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            if (event.button() == 0 && event.x() >= tagX && event.x() < tagX + minecraft.font.width(tag)) {
                screen.searchFor(tag.substring(1, tag.length() - 1));
                return true;
            }
            return toggle.mouseClicked(event, doubleClick) || relations.mouseClicked(event, doubleClick);
        }
    }
}
