// Stand-in for Epic Fight Nightfall's EFNExsiliumgladiusAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNExsiliumgladiusAnimations {
}
