// Stand-in for Mowzie's Mobs's MMSounds: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.sound;

public class MMSounds {
}
