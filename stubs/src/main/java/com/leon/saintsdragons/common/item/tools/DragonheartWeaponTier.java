// Stand-in for Saint's Dragons's DragonheartWeaponTier: only what the modpack calls.
package com.leon.saintsdragons.common.item.tools;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/** The tiers of the dragonheart weapons. */
public enum DragonheartWeaponTier implements Tier {
    CHUNK;

    @Override
    public int m_6609_() {
        return 0;
    }

    @Override
    public float m_6624_() {
        return 0.0F;
    }

    @Override
    public float m_6631_() {
        return 0.0F;
    }

    @Override
    public int m_6604_() {
        return 0;
    }

    @Override
    public int m_6601_() {
        return 0;
    }

    @Override
    public Ingredient m_6282_() {
        return Ingredient.f_43901_;
    }
}
