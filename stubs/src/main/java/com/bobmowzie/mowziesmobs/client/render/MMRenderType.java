// Stand-in for Mowzie's Mobs's MMRenderType: only what the modpack calls.
package com.bobmowzie.mowziesmobs.client.render;

public class MMRenderType {
}
