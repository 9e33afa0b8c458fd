package com.bl.resourcepacksettings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Jobs 3 to 10 and 13, on Alpha's settings screen opened from its gear. List rows start at y 76, 24 px apart;
 * a row's On/Off button is at x 350, its Relations button at x 300; a prompt's Yes at 150 150, No at 250 150.
 */
class SettingsScreenTest {
    private static final String OPEN = "click 310 86";
    private static final String TEXTURES = "click 100 82";
    private static final String SEARCH = "click 100 45";
    private static final String ALL_ON = "click 100 190";
    private static final String ALL_OFF = "click 200 190";
    private static final String YES = "click 150 150";
    private static final String NO = "click 250 150";
    // Child screens give the settings screen 250 ms in which it ignores clicks.
    private static final String WAIT = "sleep 300";

    private static String run(String... commands) throws Exception {
        return new Game().run(commands);
    }

    private static String after(String out, String marker) {
        return out.substring(out.lastIndexOf(marker));
    }

    @Test
    void aHeaderClickOpensAndClosesItsCategory() throws Exception {
        String out = run(OPEN, TEXTURES, "show", TEXTURES, "show");
        assertTrue(out.contains("\"\u25bc Textures (2)\""));
        assertTrue(out.contains("\"mossy.png\""));
        assertTrue(after(out, "screen").contains("\"\u25b6 Textures (2)\""));
        assertFalse(after(out, "screen").contains("\"mossy.png\""));
    }

    @Test
    void searchMatchesNamesAndTagsInAnyCase() throws Exception {
        String out = run(OPEN, SEARCH, "type LANG", "show", "type Z", "show");
        assertTrue(out.contains("\"\u25bc Other files (1)\""));
        assertTrue(out.contains("\"en_us.json\""));
        assertTrue(after(out, "screen").contains("\"No files match your search.\""));
        // A click on a row's tag searches for it.
        out = run(OPEN, SEARCH, "type MOSSY", "show", "click 200 154", "show");
        assertTrue(out.contains("\"\u25bc Textures (1)\""));
        assertTrue(out.contains("\"\u25bc Other files (3)\""));
        assertTrue(after(out, "screen").contains("\"blockstates\""));
        assertTrue(after(out, "screen").contains("\"\u25bc Other files (1)\""));
    }

    @Test
    void theOnOffButtonTurnsAFileOffAndOn() throws Exception {
        String out = run(OPEN, TEXTURES, "click 350 130", "show", "click 350 130", "show");
        assertTrue(out.contains("\"Textures 1/2 on   Other 6/6 on\""));
        assertTrue(out.contains("\"Off\""));
        assertTrue(after(out, "screen").contains("\"Textures 2/2 on   Other 6/6 on\""));
    }

    @Test
    void turningOffAsksInTurnForEachEnabledFileThatUsesIt() throws Exception {
        String out = run(OPEN, TEXTURES, "click 350 106", "show", YES, "show", NO, "show", YES, "show");
        int model = out.indexOf("\"models/block/mossy_cube.json\"");
        int animation = out.indexOf("\"textures/block/mossy.png.mcmeta\"");
        // The block state uses the model: it is asked for once the model is off.
        int state = out.indexOf("\"blockstates/mossy.json\"");
        assertTrue(0 < model && model < animation && animation < state);
        assertTrue(out.contains("\"1 more after this\""));
        assertTrue(after(out, "screen").contains("\"Textures 1/2 on   Other 4/6 on\""));
    }

    @Test
    void escapeUndoesTheWholeChain() throws Exception {
        String out = run(OPEN, TEXTURES, "click 350 106", YES, "key esc", "show");
        assertTrue(after(out, "screen").contains("PackImageSettingsScreen"));
        assertTrue(after(out, "screen").contains("\"Textures 2/2 on   Other 6/6 on\""));
    }

    @Test
    void turningOnAsksForTheFilesItUsesThatNoOtherPackServes() throws Exception {
        String out = run(OPEN, ALL_OFF, "click 100 106", "click 350 130", "show", YES, "show", YES, "show");
        assertTrue(out.contains("\"A file you turned on uses this file. Turn it on too?\""));
        assertTrue(out.indexOf("\"models/block/mossy_cube.json\"") < out.indexOf("\"textures/block/mossy.png\""));
        assertTrue(after(out, "screen").contains("\"Textures 1/2 on   Other 2/6 on\""));
        // Beta's model uses stone.png, which Alpha and vanilla serve too.
        out = run("click 310 50", ALL_OFF, "click 100 106", "click 350 130", "show");
        assertFalse(out.contains("RelatedFilePromptScreen"));
        assertTrue(out.contains("\"Textures 0/1 on   Other 1/1 on\""));
    }

    @Test
    void turnAllActsOnTheSearchMatchesOnly() throws Exception {
        String out = run(OPEN, SEARCH, "type mossy", ALL_OFF, "show", ALL_ON, "show");
        assertTrue(out.contains("\"Textures 1/2 on   Other 3/6 on\""));
        assertTrue(after(out, "screen").contains("\"Textures 2/2 on   Other 6/6 on\""));
    }

    @Test
    void resetAsksFirst() throws Exception {
        String out = run(OPEN, ALL_OFF, "click 300 190", "show", "click 250 140", WAIT, "show",
                "click 300 190", "click 150 140", WAIT, "show");
        assertTrue(out.contains("\"Turn every file of this pack back on?\""));
        assertTrue(out.contains("\"Textures 0/2 on   Other 0/6 on\""));
        assertTrue(after(out, "screen").contains("\"Textures 2/2 on   Other 6/6 on\""));
    }

    @Test
    void relationsListTheRelatedFilesAndJumpGoesToARow() throws Exception {
        String out = run(OPEN, SEARCH, "type mossy", "click 300 106", "show", "click 350 74", "show",
                "click 200 220", "show", WAIT, "click 200 220", "show");
        assertTrue(out.contains("\"models/block/mossy_cube.json  On\""));
        assertTrue(out.contains("\"textures/block/mossy.png.mcmeta  On\""));
        String[] screens = out.split("screen ");
        assertTrue(screens[2].contains("hint \"Search by name or type\""));
        assertTrue(screens[2].contains("scroll 92/92"));
        assertTrue(screens[2].contains("\"mossy.png.mcmeta\""));
        // The click right after the jump is ignored; the next one closes the screen.
        assertFalse(screens[2].contains("sound minecraft"));
        assertTrue(screens[3].startsWith("PackImageSettingsScreen"));
        assertTrue(screens[4].startsWith("PackSelectionScreen"));
    }

    @Test
    void theScrollIsKeptAcrossAChildScreen() throws Exception {
        String out = run(OPEN, TEXTURES, "click 100 154", "scroll 200 150 -3", "click 300 80", "show", "key esc",
                "show");
        assertTrue(out.contains("screen RelatedFilesScreen"));
        assertTrue(after(out, "screen").contains("scroll 36/140"));
    }

    @Test
    void aChangeThatAddsWarningsShowsThemInAToastAndTheBreakdown() throws Exception {
        String out = run(OPEN, "click 100 106", "show", "click 350 130", "show", "click 300 35", "show", "key esc",
                WAIT, "click 380 225", "show");
        assertFalse(out.substring(0, out.indexOf("\"Off\"")).contains("Warnings"));
        assertTrue(out.contains("button 332,216 90x20 \"Warnings 1\""));
        assertTrue(out.contains("\"\u26a0 1 new warning(s) (click)\""));
        assertTrue(out.contains("\"New warnings\""));
        assertTrue(out.contains("\"\u26a0 blockstates/mossy.json\""));
        assertTrue(out.contains("\"    models/block/mossy_cube.json\""));
        assertTrue(after(out, "screen").contains("\"All warnings\""));
    }

    @Test
    void aFileOffWithAnEnabledUserWarnsOnlyWhenAnotherPackServesIt() throws Exception {
        assertTrue(run("click 310 50", TEXTURES, "click 350 106", "show").contains("\"Warnings 1\""));
        assertFalse(run(OPEN, TEXTURES, "click 350 106", NO, NO, "show").contains("Warnings"));
    }

    @Test
    void japaneseTextsAndTheInputMethodCallWithJapanese() throws Exception {
        Game game = new Game();
        Files.writeString(game.dir.resolve("options.txt"), "lang:ja_jp\n");
        String out = game.run(OPEN, "show");
        assertTrue(out.contains("\"パック内容の設定\""));
        assertTrue(out.contains("\"テクスチャ 有効 2/2   その他 有効 6/6\""));
        assertTrue(out.contains("\"完了\""));
        assertTrue(out.contains("glfw: "));
        assertFalse(run(OPEN, "show").contains("glfw: "));
    }
}
