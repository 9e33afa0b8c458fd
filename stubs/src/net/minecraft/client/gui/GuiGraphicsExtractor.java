/*
 * Nothing is rendered: blit ignores the pipeline, UV and texture size, and tags an unregistered
 * texture "(missing)" where the game draws its missing-texture pattern.
 */
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Stand-in for the game's GUI draw list: a line "KIND x,y WxH DETAIL" for each thing drawn, which the client prints. */
public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    public void add(String kind, int x, int y, int width, int height, String detail) { drawn.add(kind + " " + x + "," + y + " " + width + "x" + height + " " + detail); }
    public void fill(int x1, int y1, int x2, int y2, int color) { add("fill", x1, y1, x2 - x1, y2 - y1, "#" + Integer.toHexString(color).toUpperCase()); }
    public void outline(int x, int y, int width, int height, int color) { add("outline", x, y, width, height, "#" + Integer.toHexString(color).toUpperCase()); }
    public void text(Font font, String text, int x, int y, int color) { add("text", x, y, font.width(text), 9, "\"" + text + "\" #" + Integer.toHexString(color).toUpperCase()); }
    public void centeredText(Font font, Component text, int x, int y, int color) { text(font, text.getString(), x - font.width(text.getString()) / 2, y, color); }

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        add("texture", x, y, width, height, texture + (Minecraft.getInstance().getTextureManager().containsKey(texture) ? "" : " (missing)"));
    }
}
