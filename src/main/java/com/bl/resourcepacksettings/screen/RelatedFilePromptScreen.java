package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;
import com.bl.resourcepacksettings.PackImageSession;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** One prompt of a toggle's chain: also turn off a user of the file turned off, or turn on a file it uses. */
public class RelatedFilePromptScreen extends ConfirmResetScreen {
    private final int remaining;
    private final boolean turningOn;

    public RelatedFilePromptScreen(PackImageSettingsScreen parent, PackImageSession.PackImage target, int remaining,
            boolean turningOn) {
        super(parent, Component.literal(target.path()), Lang.tr("No", "いいえ"),
                yes -> parent.promptAnswer(target, yes, turningOn));
        this.remaining = remaining;
        this.turningOn = turningOn;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, turningOn
                ? Lang.tr("A file you turned on uses this file. Turn it on too?",
                        "オンにしたファイルがこのファイルを使っています。これもオンにしますか？")
                : Lang.tr("This file uses a file you turned off. Turn it off too?",
                        "このファイルはオフにしたファイルを使っています。これもオフにしますか？"),
                this.width / 2, this.height / 2 - 34, 0xFFFFFFFF);
        if (remaining > 0) {
            graphics.centeredText(this.font, Component.literal(Lang.fmt("%1$d more after this", "このあと %1$d 件",
                    remaining)), this.width / 2, this.height / 2 + 40, 0xFFA0A0A0);
        }
    }

    /** Escape undoes the whole chain, back to before the click. */
    @Override
    public void onClose() {
        parent.promptCancel();
    }
}
