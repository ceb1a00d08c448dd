// Stand-in for Mowzie's Mobs's EntityUmvuthi: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.entity.umvuthana;

public class EntityUmvuthi {
}
