// Stand-in for Mowzie's Mobs's EntityMagicEffect: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.entity.effects;

public class EntityMagicEffect {
}
