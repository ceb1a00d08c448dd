/*
 * Ties AelviaBEntity to the same slim humanoid patch base as AelviaAPatch, and also passes
 * AELVIA_WINGS to the base.
 */
package com.midevo.littlesun.entity.ai.aelvia;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.entity.ai.common.SkinnedSlimHumanoidPatch;
import com.evvirex.duel_dimension.entity.AelviaBEntity;

public class AelviaBPatch extends SkinnedSlimHumanoidPatch<AelviaBEntity> {
    public AelviaBPatch() {
        super(MideVoModItems.AELVIA_WINGS);
    }
}
