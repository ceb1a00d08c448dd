// Stand-in for Epic Fight's WeaponInnateSkill: only what the modpack calls.
package yesman.epicfight.skill.weaponinnate;

public class WeaponInnateSkill {
}
