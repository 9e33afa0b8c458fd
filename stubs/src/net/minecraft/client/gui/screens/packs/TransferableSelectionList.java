package net.minecraft.client.gui.screens.packs;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.server.packs.repository.Pack;

/** Stand-in for the game's pack list: each row shows an icon box and the pack's title. */
public class TransferableSelectionList extends AbstractSelectionList<TransferableSelectionList.PackEntry> {

    public TransferableSelectionList(Minecraft minecraft, int width, int height, int y) { super(minecraft, width, height, y, 36); }
    public void addPack(Pack pack) { addEntry(new PackEntry(pack)); }

    public static class PackEntry extends AbstractSelectionList.Entry {
        private final Pack pack;

        PackEntry(Pack pack) { this.pack = pack; }
        public String getPackId() { return pack.getId(); }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float pt) {
            Font font = Minecraft.getInstance().font;
            graphics.fill(getContentX(), getContentY(), getContentX() + 32, getContentY() + 32, 0xFF606060);
            graphics.text(font, font.ellipsize(pack.getTitle().getString(), 157), getContentX() + 34, getContentY() + 1, 0xFFFFFFFF);
        }

        /** The stand-in's own row handling only says that it ran. */
        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            System.out.println("pack row " + getPackId() + " clicked, button " + event.button());
            return true;
        }
    }
}
