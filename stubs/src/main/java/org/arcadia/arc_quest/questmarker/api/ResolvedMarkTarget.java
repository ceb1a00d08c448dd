// Stand-in for ArcQuest's ResolvedMarkTarget: only what the modpack calls.
package org.arcadia.arc_quest.questmarker.api;

public record ResolvedMarkTarget(double x, double y, double z, String dimension) {
    public static ResolvedMarkTarget position(double x, double y, double z, String dimension) {
        return new ResolvedMarkTarget(x, y, z, dimension);
    }
}
