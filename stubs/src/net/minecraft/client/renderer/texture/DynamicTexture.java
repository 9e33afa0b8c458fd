package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

/** Stand-in for the game's texture made from an image in memory. */
public record DynamicTexture(NativeImage image) {}
