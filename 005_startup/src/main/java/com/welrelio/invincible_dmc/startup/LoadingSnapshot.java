/*
 * Copies Forge's first two startup progress meters into an immutable record and converts it to and
 * from one tab-separated line. Label and detail travel as Base64 UTF-8, so tabs in text cannot
 * split fields, and every text passes through StartupTheme.safeLabel on capture, encoding and
 * decoding.
 */
package com.welrelio.invincible_dmc.startup;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.minecraftforge.fml.loading.progress.ProgressMeter;
import net.minecraftforge.fml.loading.progress.StartupNotificationManager;

/** Small serializable view copied from Forge's startup progress model. */
record LoadingSnapshot(String label, float progress, boolean determinate, String detail) {
    static LoadingSnapshot initial() {
        return new LoadingSnapshot("INITIALIZING", 0f, false, "AWAKEN YOUR POWER");
    }

    /**
     * The first meter supplies label, progress and whether it has steps; the second meter's label,
     * if present, becomes detail, otherwise the default tagline.
     */
    static LoadingSnapshot capture() {
        List<ProgressMeter> meters = StartupNotificationManager.getCurrentProgress();
        if (meters.isEmpty()) return initial();
        ProgressMeter main = meters.get(0);
        String detail = meters.size() < 2 ? "AWAKEN YOUR POWER" : meters.get(1).label().getText();
        return new LoadingSnapshot(StartupTheme.safeLabel(main.label().getText()),
                StartupTheme.boundedProgress(main.progress()), main.steps() > 0, StartupTheme.safeLabel(detail));
    }

    String encode() {
        return "PROGRESS\t" + progress + "\t" + determinate
                + "\t" + encodeText(label) + "\t" + encodeText(detail);
    }

    /**
     * split with limit -1 keeps trailing empty fields, so exactly five parts are required; a bad
     * float or bad Base64 text also throws IllegalArgumentException.
     */
    static LoadingSnapshot decode(String line) {
        String[] parts = line.split("\t", -1);
        if (parts.length != 5 || !parts[0].equals("PROGRESS")) {
            throw new IllegalArgumentException("Invalid player message");
        }
        return new LoadingSnapshot(decodeText(parts[3]), StartupTheme.boundedProgress(Float.parseFloat(parts[1])),
                Boolean.parseBoolean(parts[2]), decodeText(parts[4]));
    }

    private static String encodeText(String text) {
        return Base64.getEncoder().encodeToString(StartupTheme.safeLabel(text).getBytes(StandardCharsets.UTF_8));
    }

    private static String decodeText(String text) {
        // Text over 512 Base64 characters is rejected before decoding, which caps a decoded label
        // at 384 bytes.
        if (text.length() > 512) throw new IllegalArgumentException("Oversized player label");
        return StartupTheme.safeLabel(new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8));
    }
}
