// Stand-in for Epic Fight Nightfall's EFNShortSwordAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNShortSwordAnimations {
}
