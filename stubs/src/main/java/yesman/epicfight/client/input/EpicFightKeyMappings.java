// Stand-in for Epic Fight's EpicFightKeyMappings: only what the modpack calls.
package yesman.epicfight.client.input;

import net.minecraft.client.KeyMapping;

public class EpicFightKeyMappings {
    public static final KeyMapping GUARD = new KeyMapping("key.epicfight.guard", 1, "key.epicfight.combat");
}
