/*
 * Binds the katana Valkyrie entity to the shared skinned slim-humanoid patch, passing the elite
 * wings item to the parent constructor.
 */
package com.midevo.littlesun.entity.ai.valkyrie_elite;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.entity.ai.common.SkinnedSlimHumanoidPatch;
import com.evvirex.duel_dimension.entity.ValkyrieKatanaEntity;

public class ValkyrieKatanaPatch extends SkinnedSlimHumanoidPatch<ValkyrieKatanaEntity> {

    public ValkyrieKatanaPatch() {
        super(MideVoModItems.VALKYRIE_ELITE_WINGS);
    }
}
