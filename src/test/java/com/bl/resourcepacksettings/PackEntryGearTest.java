package com.bl.resourcepacksettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 1: the gear on each pack row of the stand-in pack screen (rows from the top: Beta, Alpha, vanilla). */
class PackEntryGearTest {

    @Test
    void gearOnEveryRowOpensTheSettingsOfItsPack() throws Exception {
        String out = new Game().run("show 0 0", "show 310 50", "click 310 86", "show", "key esc", "show");
        for (int y : new int[] {46, 82, 118}) {
            assertTrue(out.contains("texture 303," + y + " 16x16 resourcepacksettings:textures/gui/settings.png\n"));
        }
        assertTrue(out.contains("fill 301,44 20x20 #50000000"));
        assertTrue(out.contains("fill 301,44 20x20 #90FFFFFF"));
        // The description is cut to 137 px, not the list's 157.
        assertTrue(out.contains("text 139,86 132x9 \"Mossy stone with it...\""));
        assertTrue(out.contains("sound minecraft:ui.button.click"));
        String settings = out.substring(out.indexOf("screen PackImageSettingsScreen"));
        assertTrue(settings.contains("\"Alpha\""));
        assertTrue(settings.contains("screen PackSelectionScreen"));
    }

    @Test
    void rightClicksAndClicksBesideTheGearReachTheRow() throws Exception {
        String out = new Game().run("click 310 50 1", "click 302 50", "click 319 50", "click 310 62", "show");
        assertTrue(out.contains("pack row file/Beta clicked, button 1"));
        // Beside: left of the gear, on its right edge, on its bottom edge.
        assertEquals(5, out.split("pack row file/Beta clicked").length);
        assertFalse(out.contains("sound"));
    }
}
