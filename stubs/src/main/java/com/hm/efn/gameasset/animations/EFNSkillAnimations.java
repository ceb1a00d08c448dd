// Stand-in for Epic Fight Nightfall's EFNSkillAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

public class EFNSkillAnimations {
}
