// Stand-in for Epic Fight Nightfall's MurasamaAttackAnimation: only what the modpack calls.
package com.hm.efn.animations.types.murasama;

public class MurasamaAttackAnimation {
}
