package net.minecraft.server.packs.repository;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;

/** Stand-in for the game's pack: a folder, titled by its name. */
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
}
