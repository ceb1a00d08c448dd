// Stand-in for Battle Towers's BTMonolith: only what the modpack calls.
package com.brass_amber.ba_bt.entity.block;

import com.brass_amber.ba_bt.util.GolemType;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The monolith that calls up a tower's golem. */
public class BTMonolith extends Entity {
    protected GolemType golemType;
    protected boolean fromItem;

    public BTMonolith(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Spawns this monolith's golem at its place. */
    public void spawnGolem() {
        EntityType<?> type = GolemType.getGolemFor(this.golemType);
        Entity golem = type == null ? null : type.m_20615_(m_9236_());
        if (golem != null) {
            golem.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), 0.0F);
            m_9236_().m_7967_(golem);
        }
    }


    private EntityType<?> monolithType;
    private Item correctMonolithKey;
    private int keyCount;
    private int nextStageCounter;
    private int livingSoundTime;
    private int floatingRotation;
    private boolean playedSpawnSound;
    private boolean spawnedObelisk;

    public int getKeyCountInEntity() {
        return this.keyCount;
    }

    /** Takes one key from the player's hand into the monolith. */
    private void increaseKeyCount(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!player.m_7500_()) stack.m_41774_(1);
        this.keyCount++;
    }

    /** Places the tower's obelisk; the stand-in tower has none. */
    protected void spawnObelisk(ServerLevel serverLevel) {
    }

    /** Creates the tower's destroy-tower entity; the stand-in tower has none. */
    protected void createDestroyTowerEntity(ServerLevel serverLevel) {
    }

    /** Marks the tower's obelisk as past this monolith; the stand-in tower has none. */
    public void updateObelisk() {
    }

    /** Client-side floating particles; the stand-in host draws nothing. */
    private void animateTick() {
    }

    private void resetMinSoundInterval() {
        this.livingSoundTime = 0;
    }

    /** Nobody listens. */
    private void playAmbientSound() {
    }

    /** Nobody listens. */
    private void playSpawnSound() {
    }

    /** A key in hand goes into the monolith. */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (this.correctMonolithKey != null && player.m_21120_(hand).m_41720_() == this.correctMonolithKey) {
            increaseKeyCount(player, hand);
            return InteractionResult.SUCCESS;
        }
        return super.m_6096_(player, hand);
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        this.floatingRotation++;
    }
}
