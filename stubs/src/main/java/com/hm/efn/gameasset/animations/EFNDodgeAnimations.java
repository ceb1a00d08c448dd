// Stand-in for Epic Fight Nightfall's EFNDodgeAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNDodgeAnimations {
}
