// Stand-in for Epic Fight Nightfall's EFNAnimations: only what the modpack calls.
package com.hm.efn.gameasset;

public class EFNAnimations {
}
