/*
 * Reuses all of ValkyrieWingsArmorItem and changes only the skin identifier string it reports.
 */
package com.midevo.evvirex.item;

/**
 * 엘비아 날개 장비.
 */
public class AelviaWingsArmorItem extends ValkyrieWingsArmorItem {
    private static final String SKIN_IDENTIFIER = "/armor/chestplate/aelvia_wings.armour";

    @Override
    public String getSkinIdentifier() {
        return SKIN_IDENTIFIER;
    }
}
