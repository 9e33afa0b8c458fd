package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

/** Asks before Reset turns every file of the pack back on. */
public class ConfirmResetScreen extends Screen {
    private final PackImageSettingsScreen parent;

    public ConfirmResetScreen(PackImageSettingsScreen parent) {
        super(Lang.tr("Reset", "リセット"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        this.addRenderableWidget(Button.builder(Lang.tr("Yes", "はい"), b -> parent.performReset())
                .bounds(this.width / 2 - 104, this.height / 2 + 10, 100, 20).build());
        this.addRenderableWidget(Button.builder(Lang.tr("Cancel", "キャンセル"), b -> parent.returnFromChild())
                .bounds(this.width / 2 + 4, this.height / 2 + 10, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, Lang.tr("Turn every file of this pack back on?",
                "このパックのすべてのファイルをオンに戻しますか？"), this.width / 2, this.height / 2 - 20, 0xFFFFFFFF);
    }

    /** Escape is the same as Cancel. */
    @Override
    public void onClose() {
        parent.returnFromChild();
    }
}
