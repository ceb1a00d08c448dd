// Stand-in for Epic Fight Nightfall's EFNWeaponCategories: only what the modpack calls.
package com.hm.efn.gameasset;

public class EFNWeaponCategories {
}
