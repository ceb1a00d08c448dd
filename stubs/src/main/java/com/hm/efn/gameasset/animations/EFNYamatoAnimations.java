// Stand-in for Epic Fight Nightfall's EFNYamatoAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNYamatoAnimations {
}
