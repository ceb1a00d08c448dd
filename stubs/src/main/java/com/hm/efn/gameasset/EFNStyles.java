// Stand-in for Epic Fight Nightfall's EFNStyles: only what the modpack calls.
package com.hm.efn.gameasset;

import yesman.epicfight.world.capabilities.item.Style;

public enum EFNStyles implements Style {
    FALCHION;

    private final int id;

    EFNStyles() {
        this.id = ENUM_MANAGER.assign(this);
    }

    @Override
    public boolean canUseOffhand() {
        return false;
    }

    @Override
    public int universalOrdinal() {
        return this.id;
    }
}
