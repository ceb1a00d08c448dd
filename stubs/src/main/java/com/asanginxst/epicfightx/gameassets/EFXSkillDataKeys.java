// Stand-in for Epic Fight X's EFXSkillDataKeys: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import yesman.epicfight.api.utils.PacketBufferCodec;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillDataKey;

public class EFXSkillDataKeys {
    public static final DeferredRegister<SkillDataKey<?>> DATA_KEYS = DeferredRegister.create(ResourceLocation.fromNamespaceAndPath("epicfight", "skill_data_keys"), "epicfightx");

    /** The entities the great tachi skill marked, by id. */
    public static final RegistryObject<SkillDataKey<CompoundTag>> GREAT_TACHI_MARKED_ENTITIES = DATA_KEYS.register("great_tachi_marked_entities",
            () -> SkillDataKey.createSkillDataKey(new PacketBufferCodec<>(CompoundTag.class), new CompoundTag(), false, Skill.class));
}
