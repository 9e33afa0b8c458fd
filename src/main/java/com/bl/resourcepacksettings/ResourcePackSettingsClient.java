package com.bl.resourcepacksettings;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Client entrypoint: loads the saved choice of disabled files, which the resource manager then applies. */
public class ResourcePackSettingsClient implements ClientModInitializer {
    public static final String MOD_ID = "resourcepacksettings";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /** The gear on each pack row. The image is drawn in code by SettingsIcon, not shipped as a file. */
    public static final Identifier SETTINGS_BUTTON = Identifier.fromNamespaceAndPath(MOD_ID, "textures/gui/settings.png");

    @Override
    public void onInitializeClient() {
        RpsConfig.load();
    }
}
