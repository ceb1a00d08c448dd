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

    public static final RegistryObject<SkillDataKey<Integer>> LAST_ACTIVE = DATA_KEYS.register("last_active",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, false, GuardSkill.class));
    public static final RegistryObject<SkillDataKey<Integer>> PARRY_MOTION_COUNTER = DATA_KEYS.register("parry_motion_counter",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, false, GuardSkill.class));
    public static final RegistryObject<SkillDataKey<Float>> PENALTY = DATA_KEYS.register("penalty",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.FLOAT, 0.0F, false, GuardSkill.class));
    /** The step of the basic attack combo the next attack plays. */
    public static final RegistryObject<SkillDataKey<Integer>> COMBO_COUNTER = DATA_KEYS.register("combo_counter",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, false, Skill.class));
}
