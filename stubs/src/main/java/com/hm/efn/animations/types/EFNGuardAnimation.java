// Stand-in for Epic Fight Nightfall's EFNGuardAnimation: only what the modpack calls.
package com.hm.efn.animations.types;

public class EFNGuardAnimation {
}
