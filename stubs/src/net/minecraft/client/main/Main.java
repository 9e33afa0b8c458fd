/*
 * Unlike the game's main, this runs the mod's client entrypoints itself once Minecraft is built
 * and opens the pack screen directly, with no title screen. In the real game, Fabric Loader runs
 * those entrypoints.
 */
package net.minecraft.client.main;

import com.google.gson.*;

import java.io.BufferedReader;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.packs.TransferableSelectionList.PackSelectionScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

/** Stand-in for the game's client main: a text client (see the README), which draws a frame before each command. */
public final class Main {

    public static void main(Path gameDir, JsonObject mod, BufferedReader in) throws Exception {
        GLFW.glfwSetErrorCallback((code, text) -> System.out.println("glfw: " + GLFWErrorCallback.getDescription(text)));
        Minecraft minecraft = new Minecraft(gameDir.toFile());
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        minecraft.setScreen(new PackSelectionScreen());
        int mouseX = 0;
        int mouseY = 0;
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            String[] w = (line.trim() + " 0 0 0").split("\\s+");
            Screen screen = minecraft.screen;
            if (w[0].matches("click|scroll") || w[0].equals("show") && line.trim().length() > 4) {
                mouseX = Integer.parseInt(w[1]);
                mouseY = Integer.parseInt(w[2]);
            }
            GuiGraphicsExtractor frame = new GuiGraphicsExtractor();
            screen.extractRenderState(frame, mouseX, mouseY, 0);
            switch (w[0]) {
                case "click" -> screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, Integer.parseInt(w[3])), false);
                case "scroll" -> screen.mouseScrolled(mouseX, mouseY, Double.parseDouble(w[3]));
                case "type" -> line.trim().substring(4).trim().chars().forEach(c -> screen.charTyped((char) c));
                case "key" -> screen.keyPressed(w[1].equals("esc") ? GLFW.GLFW_KEY_ESCAPE
                        : w[1].equals("backspace") ? GLFW.GLFW_KEY_BACKSPACE : -1);
                case "tick" -> {
                    for (int i = Math.max(1, Integer.parseInt(w[1])); i > 0; i--) {
                        screen.tick();
                    }
                }
                case "sleep" -> Thread.sleep(Long.parseLong(w[1]));
                case "show" -> System.out.println("screen " + screen.getClass().getSimpleName() + "\n" + String.join("\n", frame.drawn));
                case "resource" -> System.out.println(w[1] + " served by " + minecraft.getResourceManager()
                        .getResourceStack(Identifier.parse(w[1])).stream().reduce((a, b) -> b).map(r -> r.sourcePackId()).orElse("none"));
                default -> System.out.println("unknown command: " + line);
            }
        }
    }
}
