// Stand-in for Epic Fight Nightfall's EFNSwordAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNSwordAnimations {
}
