// Stand-in for Mowzie's Mobs's DamageUtil: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.damage;

public class DamageUtil {
}
