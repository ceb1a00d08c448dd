// Stand-in for Epic Fight Nightfall's EFNScytheAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNScytheAnimations {
}
