package com.bl.resourcepacksettings;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;

/** The 16x16 gear of the pack rows, drawn in code and registered with the texture manager on first use. */
public final class SettingsIcon {
    private static boolean registered;

    public static void ensureRegistered() {
        if (registered) {
            return;
        }
        registered = true;
        NativeImage image = new NativeImage(16, 16, true);
        for (int i = 0; i < 256; i++) {
            // From the centre of the square; eight teeth, every other of 16 sectors, stand out of the ring.
            double dx = i % 16 - 7.5, dy = i / 16 - 7.5, radius = Math.hypot(dx, dy);
            boolean tooth = (int) ((Math.atan2(dy, dx) + Math.PI) * 8 / Math.PI) % 2 == 0;
            if (radius >= 2.5 && (radius < 5.5 || radius < 7.5 && tooth)) {
                image.setPixel(i % 16, i / 16, 0xFFE0E0E0);
            }
        }
        Minecraft.getInstance().getTextureManager().register(ResourcePackSettingsClient.SETTINGS_BUTTON,
                new DynamicTexture(image));
    }
}
