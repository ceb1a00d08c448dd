package com.welrelio.invincible_dmc.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** D1: the player as its own process, as the game starts it, under an X display (xvfb-run). */
class StartupPlayerMainTest {
    @BeforeAll
    static void needsDisplay() {
        Assumptions.assumeTrue(System.getenv("DISPLAY") != null, "needs an X display: run under xvfb-run");
    }

    private static Process start() throws Exception {
        return new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), StartupPlayerMain.class.getName(),
                Long.toString(ProcessHandle.current().pid()), "1.20.1", "47.4.0", "0", "0", "640", "360", "false")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
    }

    /** Reads status lines until one starts with the tag; returns every status line read. */
    private static List<String> readUntil(BufferedReader output, String tag) throws Exception {
        List<String> lines = new ArrayList<>();
        String line;
        while ((line = output.readLine()) != null) {
            lines.add(line);
            if (line.startsWith("DMC_PLAYER\t" + tag)) return lines;
        }
        throw new AssertionError("No " + tag + " in " + lines);
    }

    @Test
    void playsUntilStop() throws Exception {
        Process player = start();
        try (BufferedReader output = new BufferedReader(new InputStreamReader(player.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter input = new PrintWriter(player.getOutputStream(), true, StandardCharsets.UTF_8)) {
            input.println(new LoadingSnapshot("Loading mods", .5f, true, "Detail").encode());
            List<String> shown = readUntil(output, "READY");
            assertTrue(shown.stream().anyMatch(line -> line.startsWith("DMC_PLAYER\tFIRST_PICTURE\t")), shown::toString);
            input.println(new LoadingSnapshot("Loading mods", 1f, true, "Done").encode());
            input.println("STOP");
            readUntil(output, "STOPPED");
        }
        assertTrue(player.waitFor(10, TimeUnit.SECONDS));
        assertEquals(0, player.exitValue());
    }

    @Test
    void malformedLineStopsThePlayer() throws Exception {
        Process player = start();
        try (BufferedReader output = new BufferedReader(new InputStreamReader(player.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter input = new PrintWriter(player.getOutputStream(), true, StandardCharsets.UTF_8)) {
            input.println("PROGRESS\tnot a number\ttrue\t\t");
            List<String> lines = readUntil(output, "STOPPED");
            assertTrue(lines.stream().anyMatch(line -> line.startsWith("DMC_PLAYER\tERROR\tProgress pipe closed: java.lang.NumberFormatException")), lines::toString);
        }
        assertTrue(player.waitFor(10, TimeUnit.SECONDS));
    }
}
