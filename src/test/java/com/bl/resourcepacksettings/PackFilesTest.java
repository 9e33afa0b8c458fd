package com.bl.resourcepacksettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.repository.Pack;

import org.junit.jupiter.api.Test;

/** Jobs 2, 11 and 12: a pack's files, the saved choice and the files the game no longer loads; the graph rules. */
class PackFilesTest {
    private static final String STONE = "minecraft:textures/block/stone.png";

    @Test
    void listsThePackFilesInTwoCategories() throws Exception {
        String out = new Game().run("click 310 86", "show");
        assertTrue(out.contains("\"\u25b6 Textures (2)\""));
        assertTrue(out.contains("\"\u25b6 Other files (6)\""));
        assertTrue(out.contains("\"Textures 2/2 on   Other 6/6 on\""));
    }

    @Test
    void saysWhenAPackIsEmptyOrCannotBeRead() throws Exception {
        Game game = new Game();
        Files.createDirectories(game.dir.resolve("resourcepacks/Empty"));
        Files.createDirectories(game.dir.resolve("resourcepacks/Broken"));
        Files.writeString(game.dir.resolve("resourcepacks/Broken/assets"), "not a folder");
        String out = game.run("click 310 50", "show", "key esc", "click 310 86", "show");
        assertTrue(out.contains("\"This pack contains no files.\""));
        assertTrue(out.contains("\"This pack could not be read.\""));
    }

    @Test
    void doneSavesAndReloadsOnlyAfterAChangeAndTheChoiceLasts() throws Exception {
        Game game = new Game();
        Path config = game.dir.resolve("config/resourcepacksettings.json");
        String out = game.run("click 310 50", "click 200 220", "click 310 50", "click 100 82", "click 350 106",
                "click 350 106", "click 200 220");
        assertFalse(out.contains("reloaded"));
        assertFalse(Files.exists(config));
        // Beta's stone off; Alpha's mossy files off through Turn all off on a search.
        out = game.run("click 310 50", "click 100 82", "click 350 106", "key esc", "click 310 86", "click 100 45",
                "type mossy.png", "click 200 190", "click 200 220", "resource " + STONE,
                "resource minecraft:textures/block/mossy.png");
        assertEquals(3, out.split("reloaded resource packs").length);
        assertTrue(out.contains(STONE + " served by file/Alpha"));
        assertTrue(out.contains("mossy.png served by none"));
        assertTrue(Files.readString(config).contains(STONE));
        // After a restart: still off; turned on again, served again.
        out = game.run("resource " + STONE, "click 310 50", "click 100 82", "show", "click 350 106", "key esc",
                "resource " + STONE);
        assertTrue(out.startsWith(STONE + " served by file/Alpha"));
        assertTrue(out.contains("\"Off\""));
        assertTrue(out.endsWith(STONE + " served by file/Beta\n"));
    }

    @Test
    void anUnreadableConfigLeavesEveryFileOn() throws Exception {
        Game game = new Game();
        Files.createDirectories(game.dir.resolve("config"));
        Files.writeString(game.dir.resolve("config/resourcepacksettings.json"), "[\"file/Beta\"");
        String out = game.run("resource " + STONE, "click 310 50", "show");
        assertTrue(out.contains("served by file/Beta"));
        assertTrue(out.contains("\"Textures 1/1 on   Other 1/1 on\""));
    }

    @Test
    void theGraphLinksEveryKindOfName() throws Exception {
        Path pack = Files.createTempDirectory("pack");
        write(pack, "minecraft/models/block/a.json", "{\"parent\": \"block/b\", \"textures\": {\"all\": \"block/t\","
                + " \"side\": \"other:block/u\", \"top\": \"block/none\"}, \"sound\": \"step\", \"n\": 5,"
                + " \"lang\": [\"minecraft:lang/en_us.json\"]}");
        write(pack, "minecraft/models/block/b.json", "{");
        write(pack, "minecraft/textures/block/t.png", "");
        write(pack, "minecraft/textures/block/t.png.mcmeta", "{}");
        write(pack, "other/textures/block/u.png", "");
        write(pack, "minecraft/sounds/step.ogg", "");
        write(pack, "minecraft/lang/en_us.json", "{\"block/t\": 1}");
        PackImageSession session = PackImageSession.open(new Pack("file/test", pack));
        Identifier a = Identifier.parse("models/block/a.json");
        Identifier t = Identifier.parse("textures/block/t.png");
        assertEquals(List.of("t.png", "u.png"), session.images().stream().map(f -> f.fileName()).toList());
        assertEquals(5, session.others().size());
        assertEquals(Set.of(Identifier.parse("models/block/b.json"), t, Identifier.parse("other:textures/block/u.png"),
                Identifier.parse("sounds/step.ogg"), Identifier.parse("lang/en_us.json")), session.referencesOf(a));
        assertEquals(Set.of(a, Identifier.parse("textures/block/t.png.mcmeta")), session.referencersOf(t));
        assertEquals(Set.of(a), session.relatedTo(Identifier.parse("models/block/b.json")));
        assertEquals(Set.of(), session.referencesOf(Identifier.parse("lang/en_us.json")));
        assertNull(session.byId(Identifier.parse("textures/block/none.png")));
    }

    private static void write(Path pack, String file, String text) throws Exception {
        Path path = pack.resolve("assets").resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
    }
}
