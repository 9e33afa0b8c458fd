/*
 * Every found pack counts as selected, in name order, unlike the game, which takes the order saved
 * in its options.
 */
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

/** Stand-in for the game's pack list, all enabled, lowest first: vanilla/, then resourcepacks/NAME as file/NAME. */
public class PackRepository {
    private final List<Pack> packs = new ArrayList<>();

    public PackRepository(Path gameDirectory) throws IOException {
        packs.add(new Pack("vanilla", gameDirectory.resolve("vanilla")));
        try (Stream<Path> entries = Files.list(gameDirectory.resolve("resourcepacks"))) {
            entries.sorted().forEach(p -> packs.add(new Pack("file/" + p.getFileName(), p)));
        }
    }

    public List<Pack> getSelectedPacks() { return packs; }
    public Pack getPack(String id) { return packs.stream().filter(p -> p.getId().equals(id)).findFirst().orElse(null); }
}
