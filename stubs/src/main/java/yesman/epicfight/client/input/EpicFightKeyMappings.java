// Stand-in for Epic Fight's EpicFightKeyMappings: only what the modpack calls.
package yesman.epicfight.client.input;

import net.minecraft.client.KeyMapping;

public class EpicFightKeyMappings {
    public static final KeyMapping GUARD = new KeyMapping("key.epicfight.guard", 1, "key.epicfight.combat");

    public static final KeyMapping WEAPON_INNATE_SKILL = new KeyMapping("key.epicfight.weapon_innate_skill", 1, "key.epicfight.combat");
    public static final KeyMapping DODGE = new KeyMapping("key.epicfight.dodge", 1, "key.epicfight.combat");
    public static final KeyMapping ATTACK = new KeyMapping("key.epicfight.attack", 0, "key.epicfight.combat");
}
