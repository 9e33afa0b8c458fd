package com.mojang.blaze3d.pipeline;

/** Stand-in for the game's render pipeline: a name. */
public record RenderPipeline(String name) {}
