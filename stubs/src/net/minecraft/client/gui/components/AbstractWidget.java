/*
 * Unlike the game's widget, it has no active flag, tooltip or narration, and clicking it plays no
 * sound here; Button plays that itself.
 */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's widget: a box that draws itself and takes left clicks inside it. */
public abstract class AbstractWidget {
    protected int x, y, width, height;
    protected Component message;
    public boolean visible = true;

    protected AbstractWidget(int width, int height, Component message) {
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getWidth() { return width; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public void setMessage(Component message) { this.message = message; }
    protected void onClick() {}
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) { return false; }
    public boolean keyPressed(int key) { return false; }
    public boolean charTyped(char c) { return false; }
    public boolean isMouseOver(double mouseX, double mouseY) { return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    public final void render(GuiGraphicsExtractor g, int mouseX, int mouseY, float pt) { if (visible) draw(g, mouseX, mouseY); }
    protected abstract void draw(GuiGraphicsExtractor graphics, int mouseX, int mouseY);

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == 0 && isMouseOver(event.x(), event.y())) {
            onClick();
            return true;
        }
        return false;
    }
}
