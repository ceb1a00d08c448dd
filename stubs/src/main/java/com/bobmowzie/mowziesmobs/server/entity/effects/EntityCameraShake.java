// Stand-in for Mowzie's Mobs's EntityCameraShake: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.entity.effects;

public class EntityCameraShake {
}
