// Stand-in for Epic Fight Nightfall's MurasamaPhase: only what the modpack calls.
package com.hm.efn.animations.types.murasama;

public class MurasamaPhase {
}
