/*
 * Shows a yes-or-no question with an optional second line and passes the answer to one callback,
 * which decides what happens next. The public constructor sets up the reset: yes calls the
 * settings screen's performReset, and no returns to it. The protected constructor lets a subclass
 * supply its own question, detail line and label for no. Escape goes through onClose and answers
 * no, unless a subclass overrides it.
 */
package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Asks before Reset turns every file of the pack back on. The prompts of a toggle ask in the same way. */
public class ConfirmResetScreen extends Screen {
    protected final PackImageSettingsScreen parent;
    private final Component detail;
    private final Component no;
    private final Consumer<Boolean> answer;

    public ConfirmResetScreen(PackImageSettingsScreen parent) {
        // The reset has no detail line, so an empty component is drawn below the question.
        this(parent, Lang.tr("Turn every file of this pack back on?", "このパックのすべてのファイルをオンに戻しますか？"),
                Component.literal(""), Lang.tr("Cancel", "キャンセル"), yes -> {
                    if (yes) {
                        parent.performReset();
                    } else {
                        parent.returnFromChild();
                    }
                });
    }

    protected ConfirmResetScreen(PackImageSettingsScreen parent, Component question, Component detail, Component no,
            Consumer<Boolean> answer) {
        super(question);
        this.parent = parent;
        this.detail = detail;
        this.no = no;
        this.answer = answer;
    }

    @Override
    protected void init() {
        // Both buttons are 100 wide and sit 4 pixels either side of the centre, so together they
        // span from 104 left to 104 right of it.
        this.addRenderableWidget(Button.builder(Lang.tr("Yes", "はい"), b -> answer.accept(true))
                .bounds(this.width / 2 - 104, this.height / 2 + 10, 100, 20).build());
        this.addRenderableWidget(Button.builder(no, b -> answer.accept(false))
                .bounds(this.width / 2 + 4, this.height / 2 + 10, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, this.height / 2 - 30, 0xFFFFFFFF);
        graphics.centeredText(this.font, detail, this.width / 2, this.height / 2 - 14, 0xFFFFC94D);
    }

    /** Escape is the same as Cancel. */
    @Override
    public void onClose() {
        answer.accept(false);
    }
}
