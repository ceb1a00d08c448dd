// Stand-in for Apothic Attributes's AttributeEvents: only what the modpack calls.
package dev.shadowsoffire.attributeslib.impl;

import net.minecraftforge.event.entity.living.LivingAttackEvent;

/** Apothic Attributes' event handlers. */
public class AttributeEvents {
    /** Adds the attacker's elemental melee damage to a melee hit; the stand-in attributes hold no such damage. */
    public void meleeDamageAttributes(LivingAttackEvent e) {
        if (e.getEntity().f_19802_ > 0) return;
    }
}
