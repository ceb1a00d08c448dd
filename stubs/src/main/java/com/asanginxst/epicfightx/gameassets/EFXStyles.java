// Stand-in for Epic Fight X's EFXStyles: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets;

import yesman.epicfight.world.capabilities.item.Style;

public enum EFXStyles implements Style {
    SCYTHE;

    private final int id;

    EFXStyles() {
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
