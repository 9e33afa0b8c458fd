package com.bl.resourcepacksettings;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** The mod's texts come in English and Japanese; the game's language picks one. */
public final class Lang {
    private static boolean japanese;

    /** Called when the settings screen opens, so a change of language applies from then on. */
    public static void detect() {
        japanese = "ja_jp".equals(Minecraft.getInstance().options.languageCode);
    }

    public static Component tr(String english, String japanese) {
        return Component.literal(Lang.japanese ? japanese : english);
    }

    public static String fmt(String english, String japanese, Object... args) {
        return String.format(Locale.ROOT, Lang.japanese ? japanese : english, args);
    }

    // Japanese is typed through an input method.
    public static boolean needsIme() {
        return japanese;
    }
}
