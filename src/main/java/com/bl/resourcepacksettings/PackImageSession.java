package com.bl.resourcepacksettings;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.Resource;

/** One pack's files, and the graph of which file names which, built in the background so the list shows at once. */
public final class PackImageSession {
    private static final Pattern STRING = Pattern.compile("\"([^\"]*)\"");

    public record PackImage(Identifier id) {
        public String path() {
            return id.path();
        }

        public String fileName() {
            return path().substring(path().lastIndexOf('/') + 1);
        }
    }

    private final Pack pack;
    private final PackResources resources;
    private final Map<Identifier, PackImage> files = new TreeMap<>();
    private final List<PackImage> images = new ArrayList<>();
    private final List<PackImage> others = new ArrayList<>();
    // For each file, the files that it names and the files that name it, filled by the graph task.
    private final Map<Identifier, Set<Identifier>> references = new TreeMap<>();
    private final Map<Identifier, Set<Identifier>> referencers = new TreeMap<>();
    private final CompletableFuture<Void> graph;
    private volatile boolean closed;

    private PackImageSession(Pack pack, PackResources resources) {
        this.pack = pack;
        this.resources = resources;
        for (String namespace : resources.getNamespaces(PackType.CLIENT_RESOURCES)) {
            resources.listResources(PackType.CLIENT_RESOURCES, namespace, "",
                    (id, opener) -> files.put(id, new PackImage(id)));
        }
        files.values().stream().sorted(Comparator.comparing(PackImage::path))
                .forEach(file -> (file.path().endsWith(".png") ? images : others).add(file));
        this.graph = CompletableFuture.runAsync(this::buildGraph);
    }

    /** Lists every client-resource file of the pack; null, logged, when the pack cannot be read. */
    public static PackImageSession open(Pack pack) {
        PackResources resources = pack.open();
        try {
            return new PackImageSession(pack, resources);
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

    public void close() {
        closed = true;
        graph.cancel(false);
        resources.close();
    }

    public boolean isGraphReady() {
        return graph.isDone();
    }

    // These three wait for the graph: a prompt chain must not miss a file.
    public Set<Identifier> referencesOf(Identifier id) {
        graph.join();
        return references.getOrDefault(id, Set.of());
    }

    public Set<Identifier> referencersOf(Identifier id) {
        graph.join();
        return referencers.getOrDefault(id, Set.of());
    }

    public Set<Identifier> relatedTo(Identifier id) {
        Set<Identifier> related = new TreeSet<>(referencesOf(id));
        related.addAll(referencersOf(id));
        return related;
    }

    // These two answer at once, empty until the graph is ready; the warnings are recomputed then.
    public Set<Identifier> relatedToNow(Identifier id) {
        return isGraphReady() ? relatedTo(id) : Set.of();
    }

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

    private void buildGraph() {
        for (Identifier id : files.keySet()) {
            Set<Identifier> named = new TreeSet<>();
            // x.png.mcmeta holds the settings of x.png.
            if (id.path().endsWith(".png.mcmeta")) {
                named.add(new Identifier(id.namespace(), id.path().substring(0, id.path().length() - 7)));
            }
            if (!closed && (id.path().endsWith(".json") || id.path().endsWith(".mcmeta"))) {
                try (InputStream in = resources.getResource(PackType.CLIENT_RESOURCES, id).get()) {
                    // Each string, with or without a namespace, may name a model, texture, sound or path.
                    Matcher string = STRING.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (string.find()) {
                        Identifier name = Identifier.parse(string.group(1));
                        named.add(name);
                        named.add(new Identifier(name.namespace(), "models/" + name.path() + ".json"));
                        named.add(new Identifier(name.namespace(), "textures/" + name.path() + ".png"));
                        named.add(new Identifier(name.namespace(), "sounds/" + name.path() + ".ogg"));
                    }
                } catch (Exception e) {
                    // A file that can't be read names nothing; the game reports it when it loads it.
                }
            }
            named.retainAll(files.keySet());
            named.remove(id);
            for (Identifier target : named) {
                references.computeIfAbsent(id, k -> new TreeSet<>()).add(target);
                referencers.computeIfAbsent(target, k -> new TreeSet<>()).add(id);
            }
        }
    }
}
