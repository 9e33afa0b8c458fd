/*
 * A missing folder makes listResources throw through walk, where the game's folder pack lists
 * nothing. getNamespaces keeps every entry under assets, files included, without the game's
 * namespace-name check.
 */
package net.minecraft.server.packs;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.stream.*;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.IoSupplier;

/** Stand-in for the game's pack contents, read from the pack's folder: assets/NAMESPACE/PATH. */
public class PackResources implements AutoCloseable {
    private final String id;
    protected final Path root;
    private final Path assets;

    public PackResources(String id, Path root) {
        this.id = id;
        this.root = root;
        this.assets = root.resolve("assets");
    }

    public String packId() { return id; }
    @Override public void close() {}

    /** The file's opener, or null when the pack does not have it. */
    public IoSupplier<InputStream> getResource(PackType type, Identifier location) {
        Path file = assets.resolve(location.namespace()).resolve(location.path());
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    public Set<String> getNamespaces(PackType type) {
        return Files.exists(assets) ? walk(assets, false).map(p -> p.getFileName().toString()).collect(Collectors.toSet()) : Set.of();
    }

    public void listResources(PackType type, String namespace, String path, BiConsumer<Identifier, IoSupplier<InputStream>> output) {
        Path base = assets.resolve(namespace);
        walk(base.resolve(path), true).filter(Files::isRegularFile).forEach(file -> output.accept(
                new Identifier(namespace, base.relativize(file).toString()), () -> Files.newInputStream(file)));
    }

    private static Stream<Path> walk(Path folder, boolean deep) {
        try (Stream<Path> files = deep ? Files.walk(folder) : Files.list(folder)) {
            return files.toList().stream();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
