package com.bl.resourcepacksettings;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;

/** The 16x16 gear of the pack rows, drawn in code and registered with the texture manager on first use. */
public final class SettingsIcon {
    private static boolean registered;

    private SettingsIcon() {}

    /** The first call registers the gear under SETTINGS_BUTTON; later calls do nothing. */
    public static void ensureRegistered() {
        if (registered) {
            return;
        }
        registered = true;
        NativeImage image = new NativeImage(16, 16, true);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                // Measured from the centre of the 16x16 square, which lies between pixels 7 and 8.
                double dx = x - 7.5;
                double dy = y - 7.5;
                double radius = Math.sqrt(dx * dx + dy * dy);
                // Eight teeth: the circle cut into 16 equal sectors, every other one a tooth.
                boolean tooth = (int) ((Math.atan2(dy, dx) + Math.PI) / (Math.PI / 8)) % 2 == 0;
                if (radius >= 2.5 && (radius < 5.5 || radius < 7.5 && tooth)) {
                    image.setPixel(x, y, 0xFFE0E0E0);
                }
            }
        }
        Minecraft.getInstance().getTextureManager().register(ResourcePackSettingsClient.SETTINGS_BUTTON,
                new DynamicTexture(image));
    }
}
