package net.minecraft.server.packs.resources;

import java.util.*;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.*;

/** Stand-in for the game's resource manager over the enabled packs; the game loads a file from the last of its stack. */
public class MultiPackResourceManager {
    private final PackType type;
    private final List<PackResources> packs;

    public MultiPackResourceManager(PackType type, List<PackResources> packs) {
        this.type = type;
        this.packs = packs;
    }

    public List<Resource> getResourceStack(Identifier location) {
        List<Resource> stack = new ArrayList<>();
        for (PackResources pack : packs) {
            if (pack.getResource(type, location) != null) {
                stack.add(new Resource(pack.packId()));
            }
        }
        return stack;
    }
}
