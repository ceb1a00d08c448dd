// Stand-in for ArcQuest's MarkActivations: only what the modpack calls.
package org.arcadia.arc_quest.questmarker.api;

/** When a marker shows: always or never. */
public record MarkActivations(boolean active) {
    public static MarkActivations always() {
        return new MarkActivations(true);
    }

    public static MarkActivations never() {
        return new MarkActivations(false);
    }
}
