package com.evvirex.duel_dimension.entity.qinglong.model.data;

import com.evvirex.duel_dimension.entity.qinglong.model.CodeModelDefinition;

import net.minecraft.world.phys.Vec3;

/**
 * The rock spike: one placeholder box on a root bone and its "idle" animation (name and length).
 */
public final class QingLongRockSpikeModelData {
    public static final CodeModelDefinition MODEL = CodeModelDefinition.builder(64.0D, 64.0D)
                .box("root", null, Vec3.f_82478_, new Vec3(-4.0D, 0.0D, -4.0D), new Vec3(4.0D, 32.0D, 4.0D))
                .animation("idle", 1.0D)
                .build();

    private QingLongRockSpikeModelData() {
    }
}
