// Stand-in for Epic Fight's SkillDataKeys: only what the modpack calls.
package yesman.epicfight.skill;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import yesman.epicfight.api.utils.PacketBufferCodec;
import yesman.epicfight.skill.guard.GuardSkill;

public class SkillDataKeys {
    public static final DeferredRegister<SkillDataKey<?>> DATA_KEYS = DeferredRegister.create(ResourceLocation.fromNamespaceAndPath("epicfight", "skill_data_keys"), "epicfight");

    public static final RegistryObject<SkillDataKey<Integer>> PENALTY_RESTORE_COUNTER = DATA_KEYS.register("penalty_restore_counter",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, false, GuardSkill.class));
}
