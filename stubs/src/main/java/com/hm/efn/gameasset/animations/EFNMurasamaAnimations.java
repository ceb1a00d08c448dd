// Stand-in for Epic Fight Nightfall's EFNMurasamaAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNMurasamaAnimations {
}
