// Stand-in for Epic Fight Nightfall's BlackWhiteFlashEffect: only what the modpack calls.
package com.hm.efn.client.screeneffect;

public class BlackWhiteFlashEffect {
    public static class ImpactMode {
    }
}
