/*
 * Builds one client from a game folder: it reads the language from options.txt and opens the
 * selected packs into one resource manager.
 */
package net.minecraft.client;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.*;
import net.minecraft.server.packs.resources.MultiPackResourceManager;

/** Stand-in for the game client: a game folder's packs and language, and the current screen on a 427x240 GUI. */
public class Minecraft {
    private static Minecraft instance;
    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public Screen screen;
    private final PackRepository packRepository;
    private final TextureManager textureManager = new TextureManager();
    private MultiPackResourceManager resourceManager;

    public static class Options { public String languageCode = "en_us"; }
    public static class SoundManager { public void play(SimpleSoundInstance s) { System.out.println("sound " + s.sound() + " pitch " + s.pitch()); } }
    public static class TextureManager extends HashMap<Identifier, DynamicTexture> { public void register(Identifier id, DynamicTexture t) { put(id, t); } }
    /** No window: GLFW calls on its handle find GLFW not initialized. */
    public static class Window { public long handle() { return 1L; } public void startTextInput() {} public void stopTextInput() {} }

    public Minecraft(File gameDirectory) throws IOException {
        instance = this;
        this.gameDirectory = gameDirectory;
        Path settings = gameDirectory.toPath().resolve("options.txt");
        for (String line : Files.exists(settings) ? Files.readAllLines(settings) : List.<String>of()) {
            options.languageCode = line.startsWith("lang:") ? line.substring(5).trim() : options.languageCode;
        }
        packRepository = new PackRepository(gameDirectory.toPath());
        reloadResourcePacks();
    }

    public static Minecraft getInstance() { return instance; }
    public PackRepository getResourcePackRepository() { return packRepository; }
    public MultiPackResourceManager getResourceManager() { return resourceManager; }
    public SoundManager getSoundManager() { return new SoundManager(); }
    public TextureManager getTextureManager() { return textureManager; }
    public Window textInputManager() { return new Window(); }
    public Window getWindow() { return new Window(); }

    public void setScreen(Screen next) {
        if (screen != null) {
            screen.removed();
        }
        screen = next;
        if (next != null) {
            // Every screen gets a fixed 427x240 GUI here, whereas the game passes the window's
            // scaled size.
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
