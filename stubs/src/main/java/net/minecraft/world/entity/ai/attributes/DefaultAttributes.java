// Stand-in for Minecraft's DefaultAttributes: only what the modpack calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

/** The attribute sets handed in for each living entity type (Forge's EntityAttributeCreationEvent fills it). */
public class DefaultAttributes {
    /**
     * Only the types set below or through put appear here; Minecraft holds a set for each vanilla
     * living type.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    // The game's sets for the player and for the vanilla mobs that the pack patches.
    static {
        SUPPLIERS.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
        SUPPLIERS.put(EntityType.f_20501_, Zombie.m_34328_().m_22265_());
        SUPPLIERS.put(EntityType.f_20458_, Zombie.m_34328_().m_22265_());
        SUPPLIERS.put(EntityType.f_20531_, Zombie.m_34328_().m_22268_(Attributes.f_22287_, 0.0D).m_22268_(Attributes.f_22279_, 0.23F)
                .m_22268_(Attributes.f_22281_, 5.0D).m_22265_());
        SUPPLIERS.put(EntityType.f_20524_, Skeleton.m_32166_().m_22265_());
        SUPPLIERS.put(EntityType.f_20497_, Skeleton.m_32166_().m_22265_());
        SUPPLIERS.put(EntityType.f_20493_, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.35F).m_22268_(Attributes.f_22277_, 12.0D)
                .m_22268_(Attributes.f_22276_, 24.0D).m_22268_(Attributes.f_22281_, 5.0D).m_22265_());
        SUPPLIERS.put(EntityType.f_20511_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 16.0D).m_22268_(Attributes.f_22279_, 0.35F)
                .m_22268_(Attributes.f_22281_, 5.0D).m_22265_());
    }

    public static AttributeSupplier m_22297_(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        // An unknown type gets a set with only max health here; Minecraft's lookup returns null.
        return supplier != null ? supplier : AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22265_();
    }

    public static boolean m_22301_(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
