package net.minecraft.client.renderer;

/** Stand-in for the game's render pipelines: names. */
public final class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";
}
