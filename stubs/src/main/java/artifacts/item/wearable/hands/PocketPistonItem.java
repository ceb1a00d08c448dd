// Stand-in for Artifacts's PocketPistonItem: only what the modpack calls.
package artifacts.item.wearable.hands;

import artifacts.item.wearable.WearableArtifactItem;
import dev.architectury.event.EventResult;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** A glove that knocks back what its wearer hits. */
public class PocketPistonItem extends WearableArtifactItem {
    @Override
    public boolean hasNonCosmeticEffects() {
        return true;
    }

    /** Listener for a hurt entity; the stand-in knocks nothing back, so the event passes on. */
    private static EventResult onLivingHurt(LivingEntity entity, DamageSource damageSource, float amount) {
        return EventResult.pass();
    }
}
