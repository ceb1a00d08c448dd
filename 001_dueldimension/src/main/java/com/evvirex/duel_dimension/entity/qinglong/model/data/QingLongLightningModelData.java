package com.evvirex.duel_dimension.entity.qinglong.model.data;

import com.evvirex.duel_dimension.entity.qinglong.model.CodeModelDefinition;

import net.minecraft.world.phys.Vec3;

/**
 * The lightning bolt: one placeholder box on a root bone and its "idle" animation (name and length).
 */
public final class QingLongLightningModelData {
    public static final CodeModelDefinition MODEL = CodeModelDefinition.builder(64.0D, 64.0D)
                .box("root", null, Vec3.f_82478_, new Vec3(-2.0D, 0.0D, -2.0D), new Vec3(2.0D, 64.0D, 2.0D))
                .animation("idle", 1.0D)
                .build();

    private QingLongLightningModelData() {
    }
}
