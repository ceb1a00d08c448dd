// Stand-in for Epic Fight Nightfall's EFNZansetsuAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNZansetsuAnimations {
}
