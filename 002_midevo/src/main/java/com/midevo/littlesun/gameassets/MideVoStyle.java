/*
 * Combat styles for Epic Fight; each constant takes a shared id from the style enum manager, and
 * none allows the off-hand.
 */
package com.midevo.littlesun.gameassets;

import yesman.epicfight.world.capabilities.item.Style;

public enum MideVoStyle implements Style {
    GRADUATION(false),
    GRADUATION_OCHS(false),
    GRADUATION_SHEATH(false),
    CAATACLYSM(false),
    GOLDEN_FLAME(false),
    SOUL_FLAME(false),
    SHIELD(false),
    DISILLUSION_ONE_HAND(false),
    DISILLUSION_TWO_HAND(false);

    private final int id;
    private final boolean canUseOffhand;

    MideVoStyle(boolean canUseOffhand) {
        this.canUseOffhand = canUseOffhand;
        // universalOrdinal returns this assigned id, not ordinal(), so styles across enums share
        // one numbering.
        this.id = ENUM_MANAGER.assign(this);
    }

    @Override
    public int universalOrdinal() {
        return this.id;
    }

    @Override
    public boolean canUseOffhand() {
        return this.canUseOffhand;
    }
}
