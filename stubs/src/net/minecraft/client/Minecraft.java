package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.*;
import java.nio.file.*;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.*;
import net.minecraft.server.packs.resources.MultiPackResourceManager;

/** Stand-in for the game client: a game folder's packs and settings, and the current screen on a 427x240 GUI. */
public class Minecraft {
    private static Minecraft instance;
    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public Screen screen;
    private final PackRepository packRepository;
    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager = new TextureManager();
    private final TextInputManager textInputManager = new TextInputManager();
    private final Window window = new Window();
    private MultiPackResourceManager resourceManager;

    public Minecraft(File gameDirectory) throws IOException {
        instance = this;
        this.gameDirectory = gameDirectory;
        Path settings = gameDirectory.toPath().resolve("options.txt");
        for (String line : Files.exists(settings) ? Files.readAllLines(settings) : java.util.List.<String>of()) {
            options.languageCode = line.startsWith("lang:") ? line.substring(5).trim() : options.languageCode;
        }
        packRepository = new PackRepository(gameDirectory.toPath());
        reloadResourcePacks();
    }

    public static Minecraft getInstance() { return instance; }
    public PackRepository getResourcePackRepository() { return packRepository; }
    public MultiPackResourceManager getResourceManager() { return resourceManager; }
    public SoundManager getSoundManager() { return soundManager; }
    public TextureManager getTextureManager() { return textureManager; }
    public TextInputManager textInputManager() { return textInputManager; }
    public Window getWindow() { return window; }

    public void setScreen(Screen next) {
        if (screen != null) {
            screen.removed();
        }
        screen = next;
        if (next != null) {
            next.init(427, 240);
        }
    }

    public void reloadResourcePacks() {
        if (resourceManager != null) {
            System.out.println("reloaded resource packs");
        }
        resourceManager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES,
                packRepository.getSelectedPacks().stream().map(Pack::open).toList());
    }
}
