// Stand-in for Epic Fight Nightfall's EFNDualSwordAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNDualSwordAnimations {
}
