/*
 * Turns each case of jobs.txt into a test. Each test copies the sample game folder to a temporary
 * one, replays the case through one or more launches, and then checks the collected console output
 * against the case's expectation lines in order.
 */
package com.bl.resourcepacksettings;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

import standin.Launch;

/** Runs each case of jobs.txt (its head says how they read) in the stand-in game, started by its loader. */
class JobsTest {

    @TestFactory
    Stream<DynamicTest> jobs() throws Exception {
        // Cases are split at lines that start with "## ". The text before the first such line is
        // skipped, and the first line of each case names its test.
        return Stream.of(Files.readString(Path.of("src/test/resources/jobs.txt")).split("\n## ")).skip(1)
                .map(c -> DynamicTest.dynamicTest(c.lines().findFirst().get(), () -> run(c)));
    }

    private static void run(String script) throws Exception {
        Path sample = Path.of("stubs/game");
        Path game = Files.createTempDirectory("game");
        try (Stream<Path> files = Files.walk(sample).skip(1)) {
            // A config left by a run of the sample is not part of it.
            for (Path file : (Iterable<Path>) files.filter(f -> !f.startsWith(sample.resolve("config")))::iterator) {
                Files.copy(file, game.resolve(sample.relativize(file).toString()));
            }
        }
        String commands = "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // A restart is added at the end, so commands after the last restart still run. "file"
        // writes into the game folder, "$" queues commands with "; " splitting them into lines,
        // and "restart" launches the game on the queue and adds its output to one buffer.
        for (String line : (script + "\nrestart").split("\n")) {
            String[] words = line.split(" ", 3);
            if (words[0].equals("file")) {
                Files.createDirectories(game.resolve(words[1]).getParent());
                Files.writeString(game.resolve(words[1]), words[2]);
            } else if (words[0].equals("$")) {
                commands += line.substring(2).replace("; ", "\n") + "\n";
            } else if (words[0].equals("restart")) {
                System.setOut(new PrintStream(out, true, "UTF-8"));
                try {
                    Launch.run(game, new BufferedReader(new StringReader(commands)));
                } finally {
                    System.setOut(console);
                }
                commands = "";
            }
        }
        String printed = out.toString("UTF-8");
        int from = 0;
        String absent = "\0";
        // "> text" must appear after the previous match, with no pending "!" text between the two.
        // "! text" only sets the text that the next ">" must not pass over. The added bare "> "
        // matches the end of the output, so a trailing "!" text must not appear after the last
        // match.
        for (String line : (script + "\n> ").split("\n")) {
            if (line.startsWith("! ") || line.startsWith("> ")) {
                int at = line.length() > 2 ? printed.indexOf(line.substring(2), from) : printed.length();
                assertTrue(line.startsWith("!") || at >= 0 && !printed.substring(from, at).contains(absent),
                        line + " after " + from + "\n" + printed);
                absent = line.startsWith("!") ? line.substring(2) : "\0";
                from = line.startsWith("!") ? from : at + 1;
            }
        }
    }
}
