// Stand-in for Minecraft's TamableAnimal: only what the modpack calls.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An animal a player can tame; it remembers its owner. */
public abstract class TamableAnimal extends AgeableMob {
    private boolean tame;
    @Nullable
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() {
        return this.tame;
    }

    public void m_7105_(boolean tame) {
        this.tame = tame;
    }

    public void m_21816_(@Nullable UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public void m_21828_(Player player) {
        m_7105_(true);
        m_21816_(player.m_20148_());
    }

    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    /** isOwnedBy */
    public boolean m_21830_(LivingEntity entity) {
        return this.ownerUUID != null && this.ownerUUID.equals(entity.m_20148_());
    }

    /** getOwner: the owner, if it is in this level */
    @Nullable
    public LivingEntity m_269323_() {
        if (this.ownerUUID == null) {
            return null;
        }
        Entity owner = this.m_9236_().entityByUuid(this.ownerUUID);
        return owner instanceof LivingEntity living ? living : null;
    }
}
