// Stand-in for AAA Particles' EffectHolder: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.client;

import java.util.Optional;

import javax.annotation.Nullable;

/** An effect by id, loaded on first use; empty when its file could not be loaded. */
public class EffectHolder {
    @Nullable
    private final EffectDefinition definition;

    public EffectHolder(@Nullable EffectDefinition definition) {
        this.definition = definition;
    }

    public Optional<EffectDefinition> lazyGet() {
        return Optional.ofNullable(definition);
    }
}
