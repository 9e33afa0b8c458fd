package net.minecraft.server.packs.resources;

import java.io.IOException;

/** Stand-in for the game's opener of a file's contents. */
@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
