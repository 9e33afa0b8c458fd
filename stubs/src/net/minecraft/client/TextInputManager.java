package net.minecraft.client;

/** Stand-in for the game's text input switch: there is no window, so nothing to switch. */
public class TextInputManager {
    public void startTextInput() {}
    public void stopTextInput() {}
}
