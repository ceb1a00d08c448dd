// Stand-in for Epic Fight Nightfall's ShortSwordInnate: only what the modpack calls.
package com.hm.efn.skill.weapon_innate;

public class ShortSwordInnate {
}
