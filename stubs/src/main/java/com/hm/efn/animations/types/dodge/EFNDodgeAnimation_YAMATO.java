// Stand-in for Epic Fight Nightfall's EFNDodgeAnimation_YAMATO: only what the modpack calls.
package com.hm.efn.animations.types.dodge;

public class EFNDodgeAnimation_YAMATO {
}
