// Stand-in for Epic Fight's EpicFightAttributes: only what the modpack calls.
package yesman.epicfight.world.entity.ai.attribute;

public class EpicFightAttributes {
}
