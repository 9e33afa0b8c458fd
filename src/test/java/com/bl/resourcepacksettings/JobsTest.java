package com.bl.resourcepacksettings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

import standin.Launch;

/** Runs each case of jobs.txt, which says how its cases read, in the stand-in game as its loader starts it. */
class JobsTest {

    @TestFactory
    Stream<DynamicTest> jobs() throws Exception {
        String[] cases = Files.readString(Path.of("src/test/resources/jobs.txt")).split("\n## ");
        return Arrays.stream(cases).skip(1).map(c -> DynamicTest.dynamicTest(c.lines().findFirst().get(), () -> run(c)));
    }

    private static void run(String script) throws Exception {
        Path game = Files.createTempDirectory("game");
        Path sample = Path.of("stubs/game");
        try (Stream<Path> files = Files.walk(sample).skip(1)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // A config left by a run of the sample is not part of it.
                if (!file.startsWith(sample.resolve("config"))) {
                    Files.copy(file, game.resolve(sample.relativize(file).toString()));
                }
            }
        }
        String commands = "";
        String out = "";
        for (String line : (script + "\nrestart").split("\n")) {
            String[] words = line.split(" ", 3);
            if (words[0].equals("file")) {
                Files.createDirectories(game.resolve(words[1]).getParent());
                Files.writeString(game.resolve(words[1]), words[2]);
            } else if (words[0].equals("$")) {
                commands += line.substring(2).replace("; ", "\n") + "\n";
            } else if (words[0].equals("restart")) {
                PrintStream console = System.out;
                ByteArrayOutputStream printed = new ByteArrayOutputStream();
                System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
                try {
                    Launch.run(game, new BufferedReader(new StringReader(commands)));
                } finally {
                    System.setOut(console);
                }
                out += printed.toString(StandardCharsets.UTF_8);
                commands = "";
            }
        }
        int from = 0;
        List<String> absent = new ArrayList<>();
        for (String line : (script + "\n> ").split("\n")) {
            if (line.startsWith("! ")) {
                absent.add(line.substring(2));
            } else if (line.startsWith("> ")) {
                int at = line.length() > 2 ? out.indexOf(line.substring(2), from) : out.length();
                assertTrue(at >= 0, "not printed after " + from + ": " + line + "\n" + out);
                for (String text : absent) {
                    assertFalse(out.substring(from, at).contains(text), "printed: " + text + "\n" + out);
                }
                absent.clear();
                from = at + 1;
            }
        }
    }
}
