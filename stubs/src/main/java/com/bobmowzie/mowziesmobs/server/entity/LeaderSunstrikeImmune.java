// Stand-in for Mowzie's Mobs's LeaderSunstrikeImmune: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.entity;

/** Marks the entities a leader's sunstrikes spare. */
public interface LeaderSunstrikeImmune {
}
