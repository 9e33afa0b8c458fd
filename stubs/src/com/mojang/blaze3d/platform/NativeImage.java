package com.mojang.blaze3d.platform;

/** Stand-in for the game's image: ARGB pixels in memory. */
public class NativeImage {
    private final int width;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public void setPixel(int x, int y, int color) { pixels[y * width + x] = color; }
}
