package net.minecraft.client.gui;

/** Stand-in for the game's font: every character is 6 px wide. */
public class Font {
    public int width(String text) { return text.length() * 6; }

    /** The text cut to width, ending in "..." when cut. */
    public String ellipsize(String text, int width) { return width(text) <= width ? text : text.substring(0, Math.max(0, width / 6 - 3)) + "..."; }
}
