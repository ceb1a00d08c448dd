/*
 * Each constant takes an id from WeaponCategory.ENUM_MANAGER when it is constructed, and
 * universalOrdinal returns that id rather than ordinal().
 */
package com.welrelio.invincible_dmc.gameassets;

import yesman.epicfight.world.capabilities.item.WeaponCategory;

public enum DMCWeaponCategories implements WeaponCategory {
    DMC5_YAMATO;

    private final int id;

    DMCWeaponCategories() {
        this.id = WeaponCategory.ENUM_MANAGER.assign(this);
    }

    @Override
    public int universalOrdinal() {
        return this.id;
    }
}
