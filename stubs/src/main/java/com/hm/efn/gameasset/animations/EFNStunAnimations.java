// Stand-in for Epic Fight Nightfall's EFNStunAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNStunAnimations {
}
