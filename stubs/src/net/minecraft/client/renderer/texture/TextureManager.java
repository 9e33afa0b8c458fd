package net.minecraft.client.renderer.texture;

import java.util.*;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's texture manager: the registered textures by id. */
public class TextureManager {
    private final Map<Identifier, DynamicTexture> textures = new HashMap<>();

    public void register(Identifier id, DynamicTexture texture) { textures.put(id, texture); }
    public DynamicTexture getTexture(Identifier id) { return textures.get(id); }
}
