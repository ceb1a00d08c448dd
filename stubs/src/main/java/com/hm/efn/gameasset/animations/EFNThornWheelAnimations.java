// Stand-in for Epic Fight Nightfall's EFNThornWheelAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNThornWheelAnimations {
}
