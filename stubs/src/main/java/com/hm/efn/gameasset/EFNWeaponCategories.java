// Stand-in for Epic Fight Nightfall's EFNWeaponCategories: only what the modpack calls.
package com.hm.efn.gameasset;

import yesman.epicfight.world.capabilities.item.WeaponCategory;

public enum EFNWeaponCategories implements WeaponCategory {
    EFN_YAMATO;

    private final int id;

    EFNWeaponCategories() {
        this.id = ENUM_MANAGER.assign(this);
    }

    @Override
    public int universalOrdinal() {
        return this.id;
    }
}
