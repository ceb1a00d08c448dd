/*
 * Ties AelviaAEntity to the shared slim humanoid patch base and passes the AELVIA_WINGS item to
 * the base constructor.
 */
package com.midevo.littlesun.entity.ai.aelvia;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.entity.ai.common.SkinnedSlimHumanoidPatch;
import com.evvirex.duel_dimension.entity.AelviaAEntity;

public class AelviaAPatch extends SkinnedSlimHumanoidPatch<AelviaAEntity> {
    public AelviaAPatch() {
        super(MideVoModItems.AELVIA_WINGS);
    }
}
