// Stand-in for Mowzie's Mobs's LeaderSunstrikeImmune: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.entity;

public class LeaderSunstrikeImmune {
}
