package net.minecraft.server.packs.repository;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;

/** Stand-in for the game's pack: a folder, titled by its name, which is its own contents here. */
public class Pack extends PackResources {

    public Pack(String id, Path root) { super(id, root); }
    public String getId() { return packId(); }
    public Component getTitle() { return Component.literal(root.getFileName().toString()); }
    public PackResources open() { return this; }
}
