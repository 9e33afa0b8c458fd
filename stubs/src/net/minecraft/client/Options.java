package net.minecraft.client;

/** Stand-in for the game's settings: the language, read from options.txt ("lang:ja_jp"). */
public class Options {
    public String languageCode = "en_us";
}
