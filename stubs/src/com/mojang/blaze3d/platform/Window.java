package com.mojang.blaze3d.platform;

/** Stand-in for the game window: there is none, so GLFW calls on it report that GLFW is not initialized. */
public class Window {
    public long handle() { return 1L; }
}
