package net.minecraft.server.packs.resources;

/** Stand-in for the game's found file: the id of the pack that serves it. */
public record Resource(String sourcePackId) {}
