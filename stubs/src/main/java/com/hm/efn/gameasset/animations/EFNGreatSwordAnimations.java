// Stand-in for Epic Fight Nightfall's EFNGreatSwordAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNGreatSwordAnimations {
}
