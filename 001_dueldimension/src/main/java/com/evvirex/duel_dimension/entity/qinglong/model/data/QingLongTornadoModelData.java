package com.evvirex.duel_dimension.entity.qinglong.model.data;

import com.evvirex.duel_dimension.entity.qinglong.model.CodeModelDefinition;

import net.minecraft.world.phys.Vec3;

/**
 * The tornado: one placeholder box on a root bone and its "now" animation (name and length).
 */
public final class QingLongTornadoModelData {
    public static final CodeModelDefinition MODEL = CodeModelDefinition.builder(64.0D, 64.0D)
                .box("root", null, Vec3.f_82478_, new Vec3(-8.0D, 0.0D, -8.0D), new Vec3(8.0D, 48.0D, 8.0D))
                .animation("now", 1.0D)
                .build();

    private QingLongTornadoModelData() {
    }
}
