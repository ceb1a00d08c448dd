// Stand-in for Epic Fight Nightfall's EFNMobEffectRegistry: only what the modpack calls.
package com.hm.efn.registries;

public class EFNMobEffectRegistry {
}
