// Stand-in for Artifacts's WearableArtifactItem: only what the modpack calls.
package artifacts.item.wearable;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** An artifact worn for its effects: the attribute modifiers it grants while equipped. */
public abstract class WearableArtifactItem extends Item {
    private final List<ArtifactAttributeModifier> attributeModifiers = new ArrayList<>();

    public WearableArtifactItem() {
        super(new Properties().m_41487_(1));
    }

    public List<ArtifactAttributeModifier> getAttributeModifiers() {
        return this.attributeModifiers;
    }

    public void addAttributeModifier(ArtifactAttributeModifier modifier) {
        this.attributeModifiers.add(modifier);
    }

    /** An artifact with no effects beyond its looks. */
    public boolean isCosmetic() {
        return !hasNonCosmeticEffects();
    }

    public boolean hasNonCosmeticEffects() {
        return !this.attributeModifiers.isEmpty();
    }

    /** Whether the entity wears or holds this artifact in any equipment slot. */
    public boolean isEquippedBy(LivingEntity entity) {
        if (entity == null) return false;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (entity.m_6844_(slot).m_41720_() == this) return true;
        }
        return false;
    }

    /** Runs each tick while the artifact is worn. */
    public void wornTick(LivingEntity wearer, ItemStack stack) {
    }
}
