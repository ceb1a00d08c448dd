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
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The player as its own process, as the game starts it, under an X display (xvfb-run). */
class StartupPlayerMainTest {
    @BeforeAll
    static void needsDisplay() {
        Assumptions.assumeTrue(System.getenv("DISPLAY") != null, "needs an X display: run under xvfb-run");
    }

    /** What a test says to the player and reads from it. */
    private interface Exchange {
        void run(Process player, BufferedReader output, PrintWriter input) throws Exception;
    }

    /** Starts the player as the game does, runs the exchange with it, then waits for it to exit. */
    private static Process play(Exchange exchange) throws Exception {
        Process player = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), StartupPlayerMain.class.getName(),
                Long.toString(ProcessHandle.current().pid()), "1.20.1", "47.4.0", "0", "0", "640", "360", "false")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (BufferedReader output = new BufferedReader(new InputStreamReader(player.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter input = new PrintWriter(player.getOutputStream(), true, StandardCharsets.UTF_8)) {
            exchange.run(player, output, input);
        }
        assertTrue(player.waitFor(10, TimeUnit.SECONDS));
        return player;
    }

    /**
     * Reads status lines until one starts with the tag; returns every status line read. A player that has not sent
     * it within 60 s is ended, which ends its output and the read.
     */
    private static List<String> readUntil(Process player, BufferedReader output, String tag) throws Exception {
        CompletableFuture<Void> limit = CompletableFuture.runAsync(player::destroyForcibly,
                CompletableFuture.delayedExecutor(60, TimeUnit.SECONDS));
        List<String> lines = new ArrayList<>();
        try {
            String line;
            while ((line = output.readLine()) != null) {
                lines.add(line);
                if (line.startsWith("DMC_PLAYER\t" + tag)) return lines;
            }
        } finally {
            limit.cancel(false);
        }
        throw new AssertionError("No " + tag + " in " + lines);
    }

    @Test
    void playsUntilStop() throws Exception {
        assertEquals(0, play((player, output, input) -> {
            input.println(new LoadingSnapshot("Loading mods", .5f, true, "Detail").encode());
            List<String> shown = readUntil(player, output, "READY");
            assertTrue(shown.stream().anyMatch(line -> line.startsWith("DMC_PLAYER\tFIRST_PICTURE\t")), shown::toString);
            input.println(new LoadingSnapshot("Loading mods", 1f, true, "Done").encode());
            input.println("STOP");
            readUntil(player, output, "STOPPED");
        }).exitValue());
    }

    // The game's handoff: PREPARE_FADE is answered once the video shows, FADE fades the window out and ends the player.
    @Test
    void fadesOutAndStops() throws Exception {
        assertEquals(0, play((player, output, input) -> {
            input.println(new LoadingSnapshot("Loading mods", 1f, true, "Done").encode());
            readUntil(player, output, "READY");
            input.println("PREPARE_FADE");
            readUntil(player, output, "FADE_READY");
            input.println("FADE");
            readUntil(player, output, "FADE_STARTED");
            readUntil(player, output, "FADE_DONE");
            readUntil(player, output, "STOPPED");
        }).exitValue());
    }

    @Test
    void malformedLineStopsThePlayer() throws Exception {
        play((player, output, input) -> {
            input.println("PROGRESS\tnot a number\ttrue\t\t");
            List<String> lines = readUntil(player, output, "STOPPED");
            assertTrue(lines.stream().anyMatch(line -> line.startsWith("DMC_PLAYER\tERROR\tProgress pipe closed: java.lang.NumberFormatException")), lines::toString);
        });
    }
}
