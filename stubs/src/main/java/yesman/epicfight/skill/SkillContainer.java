// Stand-in for Epic Fight's SkillContainer: only what the modpack calls.
package yesman.epicfight.skill;

import net.minecraft.server.level.ServerPlayer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.client.events.engine.ControlEngine;

/** One skill slot of a player: the skill in it, its resource, stack, activation and data. */
public class SkillContainer {
    private final PlayerPatch<?> executor;
    private final SkillSlot slot;
    private final SkillDataManager dataManager = new SkillDataManager();
    private Skill containingSkill;
    private float resource;
    private float maxResource;
    private int stack;
    private boolean activated;
    private int duration;

    public SkillContainer(PlayerPatch<?> executor, SkillSlot slot) {
        this.executor = executor;
        this.slot = slot;
    }

    /** Puts the skill in: the old skill is removed, then the new one starts (onInitiate). */
    public boolean setSkill(Skill skill) {
        if (this.containingSkill == skill) {
            return false;
        }
        if (this.containingSkill != null) {
            this.containingSkill.onRemoved(this);
        }
        this.containingSkill = skill;
        this.resource = 0.0F;
        this.stack = 0;
        this.activated = false;
        if (skill != null) {
            skill.onInitiate(this);
        }
        return true;
    }

    public Skill getSkill() {
        return this.containingSkill;
    }

    public SkillSlot getSlot() {
        return this.slot;
    }

    public PlayerPatch<?> getExecutor() {
        return this.executor;
    }

    public ServerPlayerPatch getServerExecutor() {
        return (ServerPlayerPatch) this.executor;
    }

    public LocalPlayerPatch getClientExecutor() {
        return (LocalPlayerPatch) this.executor;
    }

    public SkillDataManager getDataManager() {
        return this.dataManager;
    }

    public float getResource() {
        return this.resource;
    }

    public void setResource(float resource) {
        this.resource = resource;
    }

    public float getMaxResource() {
        return this.maxResource;
    }

    public int getStack() {
        return this.stack;
    }

    public void setStack(int stack) {
        this.stack = stack;
    }

    public boolean isActivated() {
        return this.activated;
    }

    public void activate() {
        this.activated = true;
    }

    public void deactivate() {
        this.activated = false;
    }

    public boolean isEmpty() {
        return this.containingSkill == null;
    }

    public void update() {
        if (this.containingSkill != null) {
            this.containingSkill.updateContainer(this);
        }
        if (this.activated && this.duration > 0 && --this.duration == 0) {
            this.deactivate();
        }
    }

    /** An activated skill with a duration is deactivated once it has counted down to 0 in update(). */
    public void setDuration(int duration) {
        this.duration = duration;
    }


    /** Asks the server to cancel this skill; the stand-in has no client-server link, so it stops here. */
    public void sendCancelRequest(LocalPlayerPatch executor, ControlEngine controlEngine) {
        deactivate();
    }
}
