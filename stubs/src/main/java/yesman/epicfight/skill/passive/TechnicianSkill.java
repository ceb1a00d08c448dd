// Stand-in for Epic Fight's TechnicianSkill: only what the modpack calls.
package yesman.epicfight.skill.passive;

public class TechnicianSkill {
}
