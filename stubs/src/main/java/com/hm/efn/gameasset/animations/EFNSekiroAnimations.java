// Stand-in for Epic Fight Nightfall's EFNSekiroAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNSekiroAnimations {
}
