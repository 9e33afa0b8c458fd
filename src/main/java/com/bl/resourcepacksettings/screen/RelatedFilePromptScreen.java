package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;
import com.bl.resourcepacksettings.PackImageSession;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * One prompt of a toggle's chain: also turn off a file that uses the file just turned off, or also turn on a file
 * that the file just turned on uses. Escape cancels the whole chain.
 */
public class RelatedFilePromptScreen extends Screen {
    private final PackImageSettingsScreen parent;
    private final PackImageSession.PackImage target;
    private final int remaining;
    private final boolean turningOn;

    public RelatedFilePromptScreen(PackImageSettingsScreen parent, PackImageSession.PackImage target, int remaining,
            boolean turningOn) {
        super(Component.literal(target.path()));
        this.parent = parent;
        this.target = target;
        this.remaining = remaining;
        this.turningOn = turningOn;
    }

    @Override
    protected void init() {
        this.addRenderableWidget(Button.builder(Lang.tr("Yes", "はい"),
                        b -> parent.promptAnswer(target, true, turningOn))
                .bounds(this.width / 2 - 104, this.height / 2 + 20, 100, 20).build());
        this.addRenderableWidget(Button.builder(Lang.tr("No", "いいえ"),
                        b -> parent.promptAnswer(target, false, turningOn))
                .bounds(this.width / 2 + 4, this.height / 2 + 20, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        int y = this.height / 2 - 40;
        graphics.centeredText(this.font, turningOn
                ? Lang.tr("A file you turned on uses this file. Turn it on too?",
                        "オンにしたファイルがこのファイルを使っています。これもオンにしますか？")
                : Lang.tr("This file uses a file you turned off. Turn it off too?",
                        "このファイルはオフにしたファイルを使っています。これもオフにしますか？"),
                this.width / 2, y, 0xFFFFFFFF);
        graphics.centeredText(this.font, this.title, this.width / 2, y + 14, 0xFFFFC94D);
        if (remaining > 0) {
            graphics.centeredText(this.font, Component.literal(Lang.fmt("%1$d more after this", "このあと %1$d 件",
                    remaining)), this.width / 2, y + 28, 0xFFA0A0A0);
        }
    }

    /** Escape undoes the whole chain, back to before the click. */
    @Override
    public void onClose() {
        parent.promptCancel();
    }
}
