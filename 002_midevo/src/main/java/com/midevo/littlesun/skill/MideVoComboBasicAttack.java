/*
 * A ComboBasicAttack subclass that adds nothing and passes its builder unchanged to the parent.
 */
package com.midevo.littlesun.skill;

import com.p1nero.invincible.skill.ComboBasicAttack;

public class MideVoComboBasicAttack extends ComboBasicAttack {

    public MideVoComboBasicAttack(Builder builder) {
        super(builder);
    }
}
