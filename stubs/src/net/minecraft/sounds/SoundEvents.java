package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's sound list. */
public final class SoundEvents {
    public static final Identifier UI_BUTTON_CLICK = Identifier.parse("ui.button.click");
}
