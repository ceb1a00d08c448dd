// Stand-in for Tactical Imbuements's TickProcedure: only what the modpack calls.
package net.unitei.tactical_imbuements.procedures;

import java.util.LinkedList;

import javax.annotation.Nullable;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import net.unitei.tactical_imbuements.definitions.ImbuementDefinitions;

/** Draws an imbued weapon's particle trail: points along the blade, the particle and how many. */
public class TickProcedure {
    private static LinkedList<Vec3> offsetCalculator(ItemStack item) {
        LinkedList<Vec3> offsets = new LinkedList<>();
        if (item != null && !item.m_41619_()) offsets.add(Vec3.f_82478_);
        return offsets;
    }

    @Nullable
    private static SimpleParticleType trailParticleGetter(String type) {
        return "venom".equals(type) ? ImbuementDefinitions.VENOM.getEmitParticle() : null;
    }

    private static float particleAmount(String type) {
        return 1.0F;
    }
}
