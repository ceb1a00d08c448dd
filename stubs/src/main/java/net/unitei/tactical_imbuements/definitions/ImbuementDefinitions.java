// Stand-in for Tactical Imbuements's ImbuementDefinitions: only what the modpack calls.
package net.unitei.tactical_imbuements.definitions;

import net.minecraft.core.particles.SimpleParticleType;

/** The imbuements a flask puts on a weapon, each with the particle its trail emits. */
public enum ImbuementDefinitions {
    VENOM(new SimpleParticleType(false));

    private final SimpleParticleType emitParticle;

    ImbuementDefinitions(SimpleParticleType emitParticle) {
        this.emitParticle = emitParticle;
    }

    public SimpleParticleType getEmitParticle() {
        return this.emitParticle;
    }
}
