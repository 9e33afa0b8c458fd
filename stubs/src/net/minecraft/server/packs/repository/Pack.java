package net.minecraft.server.packs.repository;

import com.google.gson.JsonParser;

import java.nio.file.*;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;

/** Stand-in for the game's pack: a folder, titled by its name, described by its pack.mcmeta. */
public class Pack {
    private final String id;
    private final Path root;

    public Pack(String id, Path root) {
        this.id = id;
        this.root = root;
    }

    public String getId() { return id; }
    public Component getTitle() { return Component.literal(root.getFileName().toString()); }
    public PackResources open() { return new PackResources(id, root); }

    public Component getDescription() {
        try {
            return Component.literal(JsonParser.parseString(Files.readString(root.resolve("pack.mcmeta")))
                    .getAsJsonObject().getAsJsonObject("pack").get("description").getAsString());
        } catch (Exception e) {
            return Component.literal("");
        }
    }
}
