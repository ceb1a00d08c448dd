// Stand-in for Epic Fight Nightfall's EFNSkills: only what the modpack calls.
package com.hm.efn.gameasset;

public class EFNSkills {
}
