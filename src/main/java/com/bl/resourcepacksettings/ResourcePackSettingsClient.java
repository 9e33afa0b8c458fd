package com.bl.resourcepacksettings;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Client entrypoint: loads the saved choice, which the resource manager applies from then on. */
public class ResourcePackSettingsClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("resourcepacksettings");
    /** The gear on each pack row; SettingsIcon draws it in code. */
    public static final Identifier SETTINGS_BUTTON = Identifier.parse("resourcepacksettings:textures/gui/settings.png");

    @Override
    public void onInitializeClient() {
        RpsConfig.load();
    }
}
