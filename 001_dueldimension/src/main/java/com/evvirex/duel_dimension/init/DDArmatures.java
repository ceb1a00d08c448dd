/*
 * Declares two client-only humanoid armature accessors, one for each golem, built from the
 * "duel_dimension" namespace and a model path, with HumanoidArmature::new as the factory; the
 * client-only marking leaves the class out of dedicated servers.
 */
package com.evvirex.duel_dimension.init;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;

@OnlyIn(Dist.CLIENT)
public class DDArmatures {

    public static final Armatures.ArmatureAccessor<HumanoidArmature> SKY_GOLEM_ARMATURE = Armatures.ArmatureAccessor.create(
            "duel_dimension", "entity/sky_golem_armature", HumanoidArmature::new);

    public static final Armatures.ArmatureAccessor<HumanoidArmature> OCEAN_GOLEM_ARMATURE = Armatures.ArmatureAccessor.create(
            "duel_dimension", "entity/ocean_golem_armature", HumanoidArmature::new);
}
