package net.minecraft.server.packs;

/** Stand-in for the game's pack content type: client resources, under assets/. */
public enum PackType {
    CLIENT_RESOURCES
}
