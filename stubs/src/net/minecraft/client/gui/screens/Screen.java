/*
 * Unlike the game's screen, Escape closes without asking shouldCloseOnEsc, Tab moves no focus, and
 * no background is drawn.
 */
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** Stand-in for the game's screen: widgets in order; a click focuses the widget it hits; Escape closes. */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) { this.title = title; }
    protected void init() {}
    public void tick() {}
    public void removed() {}
    public void onClose() { minecraft.setScreen(null); }
    protected void setInitialFocus(AbstractWidget widget) { focused = widget; }
    public boolean charTyped(char c) { return focused != null && focused.charTyped(c); }
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { widgets.add(widget); return widget; }
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float pt) { widgets.forEach(w -> w.render(g, mouseX, mouseY, pt)); }
    public boolean mouseScrolled(double x, double y, double amount) { return widgets.stream().anyMatch(w -> w.isMouseOver(x, y) && w.mouseScrolled(x, y, amount)); }

    /** Runs on every setScreen: the widgets are made anew. */
    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        focused = null;
        init();
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A copy: a click may change screens, which makes this screen's widgets anew.
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.mouseClicked(event, doubleClick)) {
                focused = widgets.contains(widget) ? widget : focused;
                return true;
            }
        }
        return false;
    }

    public boolean keyPressed(int key) {
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
        }
        return key == GLFW.GLFW_KEY_ESCAPE || focused != null && focused.keyPressed(key);
    }
}
