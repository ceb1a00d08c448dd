// Stand-in for Epic Fight Nightfall's EFNStyles: only what the modpack calls.
package com.hm.efn.gameasset;

public class EFNStyles {
}
