package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;
import com.bl.resourcepacksettings.PackImageSession;

import net.minecraft.network.chat.Component;

/** One prompt of a toggle's chain: also turn off a user of the file turned off, or turn on a file it uses. */
public class RelatedFilePromptScreen extends ConfirmResetScreen {

    public RelatedFilePromptScreen(PackImageSettingsScreen parent, PackImageSession.PackImage target, int remaining,
            boolean turningOn) {
        super(parent, turningOn
                        ? Lang.tr("A file you turned on uses this file. Turn it on too?",
                                "オンにしたファイルがこのファイルを使っています。これもオンにしますか？")
                        : Lang.tr("This file uses a file you turned off. Turn it off too?",
                                "このファイルはオフにしたファイルを使っています。これもオフにしますか？"),
                Component.literal(target.path() + (remaining > 0
                        ? Lang.fmt("  (%1$d more after this)", "  (このあと %1$d 件)", remaining) : "")),
                Lang.tr("No", "いいえ"), yes -> parent.promptAnswer(target, yes, turningOn));
    }

    /** Escape undoes the whole chain, back to before the click. */
    @Override
    public void onClose() {
        parent.promptCancel();
    }
}
