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

/**
 * The settings screen's scrolling list: a header for each category, then its files, each with its kind tag, an
 * On/Off button and a Relations button. The child screens list their lines in it too, as text rows.
 */
public class ImageEntryList extends AbstractSelectionList<ImageEntryList.Row> {
    private static final int ROW_HEIGHT = 24;
    private static final int COLOR_ON = 0xFFFFFFFF;
    private static final int COLOR_OFF = 0xFF808080;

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
        return new HeaderRow(category, count, expanded);
    }

    public Row fileRow(PackImageSession.PackImage file, boolean image) {
        return new FileRow(file, image);
    }

    /** A line of text, with a button at its right when one is given. */
    public Row textRow(Component text, int color, Button button) {
        return new TextRow(text, color, button);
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

    public abstract static class Row extends AbstractSelectionList.Entry {
        /** Puts the button at its place from the row's right edge, where clicks will find it, and draws it. */
        void drawButton(Button button, int fromRight, GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
            button.setX(getX() + getWidth() - fromRight);
            button.setY(getY());
            button.render(graphics, mouseX, mouseY, 0.0F);
        }
    }

    private final class HeaderRow extends Row {
        private final PackImageSettingsScreen.Category category;
        private final int count;
        private final boolean expanded;

        HeaderRow(PackImageSettingsScreen.Category category, int count, boolean expanded) {
            this.category = category;
            this.count = count;
            this.expanded = expanded;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
                float partialTick) {
            graphics.text(minecraft.font, (expanded ? "\u25bc " : "\u25b6 ")
                    + screen.categoryLabel(category).getString() + " (" + count + ")",
                    getContentX() + 4, getContentY() + 4, hovered ? 0xFFFFFFA0 : 0xFFFFFF55);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            screen.toggleCategory(category);
            return true;
        }
    }

    public final class FileRow extends Row {
        private final PackImageSession.PackImage file;
        private final String tag;
        private final Button toggle;
        private final Button relations;
        // Where the tag was last drawn; a click there searches for it.
        private int tagX;
        private int tagWidth;

        FileRow(PackImageSession.PackImage file, boolean image) {
            this.file = file;
            this.tag = tagFor(file, image);
            this.toggle = Button.builder(screen.isEnabled(file) ? Lang.tr("On", "オン") : Lang.tr("Off", "オフ"),
                    b -> screen.toggle(file)).bounds(0, 0, 40, 20).build();
            this.relations = Button.builder(Lang.tr("Relations", "関連"),
                    b -> screen.openRelatedFiles(file)).bounds(0, 0, 60, 20).build();
        }

        /**
         * The kind tag, which the search matches too: the file's asset kind, the first folder under its namespace
         * (textures, models, blockstates, sounds, lang...), or for a file at the namespace root its extension.
         */
        public static String tagFor(PackImageSession.PackImage file, boolean image) {
            String path = file.path();
            int slash = path.indexOf('/');
            return slash > 0 ? path.substring(0, slash) : path.substring(path.lastIndexOf('.') + 1);
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
                float partialTick) {
            Font font = minecraft.font;
            drawButton(toggle, 40, graphics, mouseX, mouseY);
            drawButton(relations, 104, graphics, mouseX, mouseY);
            String label = "[" + tag + "]";
            tagWidth = font.width(label);
            tagX = relations.getX() - 6 - tagWidth;
            graphics.text(font, label, tagX, getContentY() + 4, 0xFF55FFFF);
            int nameX = getContentX() + 4;
            graphics.text(font, font.ellipsize(file.fileName(), tagX - 6 - nameX), nameX, getContentY() + 4,
                    screen.isEnabled(file) ? COLOR_ON : COLOR_OFF);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            if (toggle.mouseClicked(event, doubleClick) || relations.mouseClicked(event, doubleClick)) {
                return true;
            }
            if (event.button() == 0 && event.x() >= tagX && event.x() < tagX + tagWidth) {
                screen.searchFor(tag);
                return true;
            }
            return false;
        }
    }

    private final class TextRow extends Row {
        private final Component text;
        private final int color;
        private final Button button;

        TextRow(Component text, int color, Button button) {
            this.text = text;
            this.color = color;
            this.button = button;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
                float partialTick) {
            int room = getWidth() - 8 - (button == null ? 0 : button.getWidth() + 4);
            graphics.text(minecraft.font, minecraft.font.ellipsize(text.getString(), room), getContentX() + 4,
                    getContentY() + 4, color);
            if (button != null) {
                drawButton(button, button.getWidth(), graphics, mouseX, mouseY);
            }
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            return button != null && button.mouseClicked(event, doubleClick);
        }
    }
}
