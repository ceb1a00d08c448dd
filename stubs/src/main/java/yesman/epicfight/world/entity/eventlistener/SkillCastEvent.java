// Stand-in for Epic Fight's SkillCastEvent: only what the modpack calls.
package yesman.epicfight.world.entity.eventlistener;

public class SkillCastEvent {
}
