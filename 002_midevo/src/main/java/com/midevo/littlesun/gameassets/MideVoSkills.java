/*
 * Registers this mod's one Epic Fight skill while the mod-bus skill build event runs, and keeps
 * the built skill in a static field. The handler creates a registry worker under the "midevo"
 * namespace and builds the skill from a constructor reference plus a configured builder.
 */
package com.midevo.littlesun.gameassets;

import com.midevo.littlesun.skill.passive.ArtifactPassive;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.forgeevent.SkillBuildEvent;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillCategories;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.MOD)
public class MideVoSkills {
    private MideVoSkills(){}

    /**
     * Stays null until buildSkillEvent has run, so read it only after the skill build event has
     * fired.
     */
    public static Skill ARTIFACT_PASSIVE;

    @SubscribeEvent
    public static void buildSkillEvent(SkillBuildEvent build){
        SkillBuildEvent.ModRegistryWorker modRegistry = build.createRegistryWorker("midevo");
        // Registered as "artifact_passive" through the "midevo" worker, as a one-shot weapon
        // passive that uses a cooldown.
        ARTIFACT_PASSIVE = modRegistry.build("artifact_passive", ArtifactPassive::new, ArtifactPassive.createArtifactPassiveBuilder()
                .setCategory(SkillCategories.WEAPON_PASSIVE)
                .setActivateType(Skill.ActivateType.ONE_SHOT)
                .setResource(Skill.Resource.COOLDOWN));
    }

}
