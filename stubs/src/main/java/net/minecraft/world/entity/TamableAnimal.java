// Stand-in for Minecraft's TamableAnimal: only what the modpack calls.
package net.minecraft.world.entity;

public abstract class TamableAnimal extends AgeableMob {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }

    private java.util.UUID ownerUuid;

    /** isTame */
    public boolean m_21824_() {
        return ownerUuid != null;
    }

    /** isOwnedBy */
    public boolean m_21830_(LivingEntity entity) {
        return ownerUuid != null && ownerUuid.equals(entity.m_20148_());
    }
}
