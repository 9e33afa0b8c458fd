package com.bl.resourcepacksettings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;

/** The saved choice: for each pack id, the ids of its files that are off, in config/resourcepacksettings.json. */
public final class RpsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type TYPE = new TypeToken<Map<String, Set<String>>>() {}.getType();
    private static Map<String, Set<String>> disabled = new HashMap<>();

    private RpsConfig() {}

    private static Path file() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("resourcepacksettings.json");
    }

    /** Reads the file. A missing or unreadable one is logged and leaves every file on. */
    public static void load() {
        disabled = new HashMap<>();
        try (Reader reader = Files.newBufferedReader(file())) {
            Map<String, Set<String>> read = GSON.fromJson(reader, TYPE);
            if (read != null) {
                disabled.putAll(read);
            }
        } catch (IOException | JsonParseException e) {
            ResourcePackSettingsClient.LOGGER.warn("Could not read {}, so every file is on: {}", file(), e.toString());
        }
    }

    /** The ids of the pack's disabled files; empty when none. */
    public static Set<String> disabledFor(String packId) {
        return disabled.getOrDefault(packId, Set.of());
    }

    public static void setDisabledFor(String packId, Set<String> files) {
        if (files.isEmpty()) {
            disabled.remove(packId);
        } else {
            disabled.put(packId, new TreeSet<>(files));
        }
    }

    public static void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(new TreeMap<>(disabled), TYPE));
        } catch (IOException e) {
            ResourcePackSettingsClient.LOGGER.error("Could not save {}", file(), e);
        }
    }
}
