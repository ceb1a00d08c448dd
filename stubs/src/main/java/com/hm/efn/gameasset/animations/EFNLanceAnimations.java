// Stand-in for Epic Fight Nightfall's EFNLanceAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNLanceAnimations {
}
