/*
 * Unlike the game's box, there is no cursor, no 32-character default limit, no filter and no focus
 * check: typing appends and backspace drops the last character.
 */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** Stand-in for the game's text field: each edit, by typing or backspace, goes to the responder. */
public class EditBox extends AbstractWidget {
    private String value = "";
    private Component hint;
    private Consumer<String> responder = value -> { };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(width, height, message);
        setX(x);
        setY(y);
    }

    public void setHint(Component hint) { this.hint = hint; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setValue(String value) { responder.accept(this.value = value); }
    @Override public boolean charTyped(char c) { setValue(value + c); return true; }

    @Override
    public boolean keyPressed(int key) {
        boolean backspace = key == GLFW.GLFW_KEY_BACKSPACE && !value.isEmpty();
        if (backspace) {
            setValue(value.substring(0, value.length() - 1));
        }
        return backspace;
    }

    @Override
    protected void draw(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.add("editbox", x, y, width, height, value.isEmpty() ? "hint \"" + hint.getString() + "\"" : "\"" + value + "\"");
    }
}
