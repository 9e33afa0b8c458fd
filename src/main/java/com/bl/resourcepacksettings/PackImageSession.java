package com.bl.resourcepacksettings;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.Resource;

/**
 * One pack's files, read through its PackResources, and the relation graph between them: which file names which.
 * The graph is built on a background thread, so the screen can list the files at once.
 */
public final class PackImageSession {
    /** One file of the pack. */
    public record PackImage(Identifier id) {
        public String path() {
            return id.getPath();
        }

        public String fileName() {
            return path().substring(path().lastIndexOf('/') + 1);
        }
    }

    /** Both directions of "names": references from a file, referencers to it. Files with none are absent. */
    private record Graph(Map<Identifier, Set<Identifier>> references, Map<Identifier, Set<Identifier>> referencers) {}

    private final Pack pack;
    private final PackResources resources;
    private final Map<Identifier, PackImage> files = new TreeMap<>();
    private final List<PackImage> images = new ArrayList<>();
    private final List<PackImage> others = new ArrayList<>();
    private final CompletableFuture<Graph> graph;
    private volatile boolean closed;

    private PackImageSession(Pack pack, PackResources resources, List<Identifier> ids) {
        this.pack = pack;
        this.resources = resources;
        for (Identifier id : ids) {
            PackImage file = new PackImage(id);
            files.put(id, file);
            (file.path().endsWith(".png") ? images : others).add(file);
        }
        images.sort(Comparator.comparing(PackImage::path));
        others.sort(Comparator.comparing(PackImage::path));
        this.graph = CompletableFuture.supplyAsync(this::buildGraph);
    }

    /** Lists every client-resource file of the pack; null, logged, when the pack cannot be read. */
    public static PackImageSession open(Pack pack) {
        PackResources resources = pack.open();
        try {
            List<Identifier> ids = new ArrayList<>();
            for (String namespace : resources.getNamespaces(PackType.CLIENT_RESOURCES)) {
                resources.listResources(PackType.CLIENT_RESOURCES, namespace, "", (id, opener) -> ids.add(id));
            }
            return new PackImageSession(pack, resources, ids);
        } catch (RuntimeException e) {
            ResourcePackSettingsClient.LOGGER.warn("Could not read pack {}", pack.getId(), e);
            resources.close();
            return null;
        }
    }

    public List<PackImage> images() {
        return images;
    }

    public List<PackImage> others() {
        return others;
    }

    public PackImage byId(Identifier id) {
        return files.get(id);
    }

    /** Closes the pack and stops the graph work. */
    public void close() {
        closed = true;
        graph.cancel(false);
        resources.close();
    }

    public boolean isGraphReady() {
        return graph.isDone();
    }

    /** The files of this pack that the file names directly. Waits for the graph. */
    public Set<Identifier> referencesOf(Identifier id) {
        return graph.join().references().getOrDefault(id, Set.of());
    }

    /** The files of this pack that name the file directly. Waits for the graph. */
    public Set<Identifier> referencersOf(Identifier id) {
        return graph.join().referencers().getOrDefault(id, Set.of());
    }

    /** Both directions. Waits for the graph. */
    public Set<Identifier> relatedTo(Identifier id) {
        Set<Identifier> related = new TreeSet<>(referencesOf(id));
        related.addAll(referencersOf(id));
        return related;
    }

    /** Like relatedTo, at once: empty while the graph is not ready. */
    public Set<Identifier> relatedToNow(Identifier id) {
        return isGraphReady() ? relatedTo(id) : Set.of();
    }

    /** Like referencersOf, at once: empty while the graph is not ready. */
    public Set<Identifier> referencersOfNow(Identifier id) {
        return isGraphReady() ? referencersOf(id) : Set.of();
    }

    /** True when another enabled pack, or vanilla, serves the same file in the game's current resource manager. */
    public boolean hasFallbackProvider(PackImage file) {
        for (Resource resource : Minecraft.getInstance().getResourceManager().getResourceStack(file.id())) {
            if (!resource.sourcePackId().equals(pack.getId())) {
                return true;
            }
        }
        return false;
    }

    private Graph buildGraph() {
        Graph built = new Graph(new TreeMap<>(), new TreeMap<>());
        for (Identifier id : files.keySet()) {
            if (closed) {
                break;
            }
            for (Identifier target : namedBy(id)) {
                if (!target.equals(id) && files.containsKey(target)) {
                    built.references().computeIfAbsent(id, k -> new TreeSet<>()).add(target);
                    built.referencers().computeIfAbsent(target, k -> new TreeSet<>()).add(id);
                }
            }
        }
        return built;
    }

    /** Every id that the file may name; buildGraph keeps those that the pack has. */
    private Set<Identifier> namedBy(Identifier id) {
        Set<Identifier> named = new TreeSet<>();
        String path = id.getPath();
        // An animation or texture setting, x.png.mcmeta, belongs to x.png.
        if (path.endsWith(".png.mcmeta")) {
            named.add(Identifier.fromNamespaceAndPath(id.getNamespace(), path.substring(0, path.length() - 7)));
        }
        if (path.endsWith(".json") || path.endsWith(".mcmeta")) {
            try (Reader reader = new InputStreamReader(resources.getResource(PackType.CLIENT_RESOURCES, id).get(),
                    StandardCharsets.UTF_8)) {
                collectNames(JsonParser.parseReader(reader), named);
            } catch (IOException | RuntimeException e) {
                // A file that can't be read or parsed names nothing; the game will report it when it loads it.
                ResourcePackSettingsClient.LOGGER.debug("Skipping {}: {}", id, e.toString());
            }
        }
        return named;
    }

    /**
     * Each string value, with or without a namespace (minecraft by default), may name a model, a texture, a sound
     * or a path of the pack as it is.
     */
    private static void collectNames(JsonElement element, Set<Identifier> named) {
        if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(entry -> collectNames(entry.getValue(), named));
        } else if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(child -> collectNames(child, named));
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Identifier name = Identifier.parse(element.getAsString());
            String namespace = name.getNamespace();
            named.add(name);
            named.add(Identifier.fromNamespaceAndPath(namespace, "models/" + name.getPath() + ".json"));
            named.add(Identifier.fromNamespaceAndPath(namespace, "textures/" + name.getPath() + ".png"));
            named.add(Identifier.fromNamespaceAndPath(namespace, "sounds/" + name.getPath() + ".ogg"));
        }
    }
}
