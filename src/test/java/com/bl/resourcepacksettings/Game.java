package com.bl.resourcepacksettings;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import standin.Launch;

/** The stand-in game, started by its loader as a user starts it, on a copy of the sample game folder. */
final class Game {
    final Path dir;

    Game() throws Exception {
        dir = Files.createTempDirectory("game");
        Path sample = Path.of("stubs/game");
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = dir.resolve(sample.relativize(file).toString());
                // A config left by a run of the sample is not part of it.
                if (!Files.exists(copy) && !file.startsWith(sample.resolve("config"))) {
                    Files.copy(file, copy);
                }
            }
        }
    }

    /** Runs one game with these commands and returns what it printed. */
    String run(String... commands) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Launch.run(dir, new BufferedReader(new StringReader(String.join("\n", commands))));
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }
}
