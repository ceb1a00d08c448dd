// Stand-in for Epic Fight Nightfall's EFNFalchionAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNFalchionAnimations {
}
