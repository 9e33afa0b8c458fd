package net.minecraft.client.gui.screens.packs;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.Pack;

/** Stand-in for the game's pack screen: one list of the enabled packs, highest first. Escape keeps it open. */
public class PackSelectionScreen extends Screen {

    public PackSelectionScreen() { super(Component.literal("")); }
    @Override public void onClose() {}

    @Override
    protected void init() {
        TransferableSelectionList list = addRenderableWidget(new TransferableSelectionList(minecraft, 240, height - 64, 32));
        list.setX(width / 2 - 120);
        List<Pack> packs = minecraft.getResourcePackRepository().getSelectedPacks();
        for (int i = packs.size() - 1; i >= 0; i--) {
            list.addPack(packs.get(i));
        }
    }
}
