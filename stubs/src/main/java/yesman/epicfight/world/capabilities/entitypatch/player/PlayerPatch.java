// Stand-in for Epic Fight's PlayerPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.player.Player;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public abstract class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    public enum PlayerMode {
        VANILLA,
        EPICFIGHT
    }
    protected final java.util.Map<yesman.epicfight.skill.SkillSlot, yesman.epicfight.skill.SkillContainer> skillContainers = new java.util.HashMap<>();
    protected final yesman.epicfight.world.entity.eventlistener.PlayerEventListener eventListener = new yesman.epicfight.world.entity.eventlistener.PlayerEventListener(this);

    /** The container of a slot, made empty on first use. */
    public yesman.epicfight.skill.SkillContainer getSkill(yesman.epicfight.skill.SkillSlot slot) {
        return this.skillContainers.computeIfAbsent(slot, key -> new yesman.epicfight.skill.SkillContainer(this, key));
    }

    /** The container that holds the given skill, or null. */
    public yesman.epicfight.skill.SkillContainer getSkill(yesman.epicfight.skill.Skill skill) {
        for (yesman.epicfight.skill.SkillContainer container : this.skillContainers.values()) {
            if (container.getSkill() == skill) {
                return container;
            }
        }
        return null;
    }

    public yesman.epicfight.world.entity.eventlistener.PlayerEventListener getEventListener() {
        return this.eventListener;
    }


    private PlayerMode playerMode = PlayerMode.EPICFIGHT;

    public PlayerMode getPlayerMode() {
        return this.playerMode;
    }

    public boolean isVanillaMode() {
        return this.playerMode == PlayerMode.VANILLA;
    }

    /** Stops the item the player is using, if any. */
    public void cancelItemUse() {
        T player = getOriginal();
        if (player != null) player.m_5810_();
    }
}
