package com.bl.resourcepacksettings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;

/** The saved choice: for each pack id, the ids of its files that are off, in config/resourcepacksettings.json. */
public final class RpsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE =
            Minecraft.getInstance().gameDirectory.toPath().resolve("config/resourcepacksettings.json");
    private static Map<String, TreeSet<String>> disabled = new TreeMap<>();

    /** Reads the file. A missing or unreadable one is logged and leaves every file on. */
    public static void load() {
        try (Reader reader = Files.newBufferedReader(FILE)) {
            disabled = GSON.fromJson(reader, new TypeToken<TreeMap<String, TreeSet<String>>>() {});
        } catch (Exception e) {
            ResourcePackSettingsClient.LOGGER.warn("Could not read {}, so every file is on: {}", FILE, e.toString());
        }
        if (disabled == null) {
            disabled = new TreeMap<>();
        }
    }

    public static Set<String> disabledFor(String packId) {
        // Asked on every resource look-up, so a pack with none gets the shared empty set.
        Set<String> files = disabled.get(packId);
        return files == null ? Set.of() : files;
    }

    public static void setDisabledFor(String packId, Set<String> files) {
        disabled.put(packId, new TreeSet<>(files));
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(disabled));
        } catch (Exception e) {
            ResourcePackSettingsClient.LOGGER.error("Could not save {}", FILE, e);
        }
    }
}
