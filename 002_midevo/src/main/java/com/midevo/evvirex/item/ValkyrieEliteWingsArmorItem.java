/*
 * Variant of ValkyrieWingsArmorItem whose only change is to return the elite wings chestplate skin
 * path from getSkinIdentifier.
 */
package com.midevo.evvirex.item;

public class ValkyrieEliteWingsArmorItem extends ValkyrieWingsArmorItem {

    private static final String SKIN_IDENTIFIER = "/armor/chestplate/valkyrie_elite_wings.armour";

    @Override
    public String getSkinIdentifier() {
        return SKIN_IDENTIFIER;
    }
}
