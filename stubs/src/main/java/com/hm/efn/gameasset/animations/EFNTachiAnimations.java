// Stand-in for Epic Fight Nightfall's EFNTachiAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNTachiAnimations {
}
