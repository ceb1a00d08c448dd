// Stand-in for Artifacts's CrystalHeartItem: only what the modpack calls.
package artifacts.item.wearable.belt;

import java.util.UUID;

import artifacts.item.wearable.ArtifactAttributeModifier;
import artifacts.item.wearable.WearableArtifactItem;

import net.minecraft.world.entity.ai.attributes.Attributes;

/** A belt that raises its wearer's maximum health. */
public class CrystalHeartItem extends WearableArtifactItem {
    private static final UUID HEALTH_BONUS_ID = UUID.nameUUIDFromBytes("artifacts:crystal_heart_health_bonus".getBytes());

    public CrystalHeartItem() {
        addAttributeModifier(new AttributeModifier());
    }

    static class AttributeModifier extends ArtifactAttributeModifier {
        AttributeModifier() {
            super(Attributes.f_22276_, HEALTH_BONUS_ID, "artifacts:crystal_heart_health_bonus");
        }

        @Override
        public double getAmount() {
            // Fixed at zero here, so the belt adds no health, unlike Artifacts, where the Crystal
            // Heart grants a positive health bonus.
            return 0.0D;
        }

        @Override
        public net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation getOperation() {
            return net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION;
        }
    }
}
