// Stand-in for Epic Fight X's EFXStyles: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets;

import yesman.epicfight.world.capabilities.item.Style;

/** The styles Epic Fight X adds. */
public enum EFXStyles implements Style {
    SCYTHE(false);

    private final boolean canUseOffhand;
    private final int id;

    EFXStyles(boolean canUseOffhand) {
        this.canUseOffhand = canUseOffhand;
        this.id = Style.ENUM_MANAGER.assign(this);
public enum EFXStyles implements Style {
    SCYTHE;

    private final int id;

    EFXStyles() {
        this.id = ENUM_MANAGER.assign(this);
    }

    @Override
    public boolean canUseOffhand() {
        return canUseOffhand;
        return false;
    }

    @Override
    public int universalOrdinal() {
        return id;
        return this.id;
    }
}
