// Stand-in for Artifacts's ArtifactAttributeModifier: only what the modpack calls.
package artifacts.item.wearable;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** An attribute modifier an artifact grants, under a fixed id; its amount and operation come from the subclass. */
public abstract class ArtifactAttributeModifier {
    private final Attribute attribute;
    private final UUID modifierId;
    private final String modifierName;

    public ArtifactAttributeModifier(Attribute attribute, UUID modifierId, String modifierName) {
        this.attribute = attribute;
        this.modifierId = modifierId;
        this.modifierName = modifierName;
    }

    public Attribute getAttribute() {
        return this.attribute;
    }

    public abstract double getAmount();

    public abstract AttributeModifier.Operation getOperation();
}
