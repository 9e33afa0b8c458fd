package net.minecraft.client.renderer;

/** Stand-in for the game's render pipelines: names. */
public final class RenderPipelines {
    public record Pipeline(String name) {}

    public static final Pipeline GUI_TEXTURED = new Pipeline("gui_textured");
}
