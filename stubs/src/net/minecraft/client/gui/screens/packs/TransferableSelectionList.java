/*
 * Unlike the game, the pack screen holds one list, of the enabled packs only, with no
 * available-pack list or done button, and each row draws neither icon nor description.
 */
package net.minecraft.client.gui.screens.packs;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.Pack;

/** Stand-in for the game's pack list: each row shows the pack's title. */
public class TransferableSelectionList extends AbstractSelectionList<TransferableSelectionList.PackEntry> {

    public TransferableSelectionList(Minecraft minecraft, int width, int height, int y) { super(minecraft, width, height, y, 36); }

    /** Stand-in for the game's pack screen: this list of the enabled packs, highest first. Escape keeps it open. */
    public static class PackSelectionScreen extends Screen {
        public PackSelectionScreen() { super(Component.literal("")); }
        @Override public void onClose() {}

        @Override
        protected void init() {
            TransferableSelectionList list = addRenderableWidget(new TransferableSelectionList(minecraft, 240, height - 64, 32));
            list.setX(width / 2 - 120);
            List<Pack> packs = minecraft.getResourcePackRepository().getSelectedPacks();
            for (int i = packs.size() - 1; i >= 0; i--) {
                list.addEntry(new PackEntry(packs.get(i)));
            }
        }
    }

    public static class PackEntry extends AbstractSelectionList.Entry {
        private final Pack pack;

        PackEntry(Pack pack) { this.pack = pack; }
        public String getPackId() { return pack.getId(); }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float pt) {
            Font font = Minecraft.getInstance().font;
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
