// Stand-in for Epic Fight's Skill: only what the modpack calls.
package yesman.epicfight.skill;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** A skill: its category, how it is activated and what it spends; the containers hold its state. */
public abstract class Skill {
    public enum ActivateType {
        ONE_SHOT, DURATION, DURATION_INFINITE, TOGGLE, HELD
    }

    public enum Resource {
        NONE, WEAPON_CHARGE, COOLDOWN, STAMINA, HEALTH
    }

    protected final ResourceLocation registryName;
    protected final SkillCategory category;
    protected final ActivateType activateType;
    protected final Resource resource;
    protected float consumption;
    protected int maxStackSize = 1;

    public Skill(SkillBuilder<? extends Skill> builder) {
        this.registryName = builder.registryName;
        this.category = builder.category;
        this.activateType = builder.activateType;
        this.resource = builder.resource;
    }

    public void onInitiate(SkillContainer container) {
        container.getDataManager().clearData();
    }

    public void onRemoved(SkillContainer container) {
    }

    public void onReset(SkillContainer container) {
    }

    public void updateContainer(SkillContainer container) {
    }

    public boolean canExecute(SkillContainer container) {
        return true;
    }

    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
    }

    public void executeOnClient(SkillContainer container, FriendlyByteBuf args) {
    }

    public void cancelOnServer(SkillContainer container, FriendlyByteBuf args) {
    }

    public void setConsumption(SkillContainer container, float value) {
        container.setResource(value);
    }

    public void setConsumptionSynchronize(SkillContainer container, float value) {
        this.setConsumption(container, value);
    }

    public void setSkillConsumptionSynchronize(SkillContainer container, float value) {
        this.setConsumptionSynchronize(container, value);
    }

    public void setStackSynchronize(SkillContainer container, int value) {
        container.setStack(value);
    }

    public float getCooldownRegenPerSecond(PlayerPatch<?> player) {
        return 1.0F;
    }

    public boolean shouldDeactivateAutomatically(PlayerPatch<?> executor) {
        return true;
    }

    public ResourceLocation getSkillTexture() {
        return this.registryName == null ? null : ResourceLocation.fromNamespaceAndPath(this.registryName.m_135827_(), "textures/gui/skills/" + this.registryName.m_135815_() + ".png");
    }

    public ResourceLocation getRegistryName() {
        return this.registryName;
    }

    public SkillCategory getCategory() {
        return this.category;
    }

    public ActivateType getActivateType() {
        return this.activateType;
    }

    public Resource getResourceType() {
        return this.resource;
    }

    public float getConsumption() {
        return this.consumption;
    }

    public int getMaxStack() {
        return this.maxStackSize;
    }

    @Override
    public String toString() {
        return String.valueOf(this.registryName);
    }

    /** Sets how many ticks an activated DURATION skill stays active; the real host also sends it to the client. */
    public void setDurationSynchronize(SkillContainer container, int value) {
        container.setDuration(value);
    }
}
