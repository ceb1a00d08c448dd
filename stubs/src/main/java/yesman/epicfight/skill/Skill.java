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

    /** A fresh start in the container: its data is cleared, then every data key this skill owns is registered with its default. */
    public void onInitiate(SkillContainer container) {
        container.getDataManager().clearData();
        for (SkillDataKey<?> key : net.minecraftforge.registries.ForgeRegistry.<SkillDataKey<?>>named(ResourceLocation.fromNamespaceAndPath("epicfight", "skill_data_keys")).getValues()) {
            if (key.belongsTo(this)) {
                container.getDataManager().registerData(key);
            }
        }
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

    public void cancelOnServer(SkillContainer container, FriendlyByteBuf args) {
    }

    public void setConsumption(SkillContainer container, float value) {
        container.setResource(value);
    }

    public void setConsumptionSynchronize(SkillContainer container, float value) {
        this.setConsumption(container, value);
    }

    /** Sets the consumption of whatever skill the container holds. */
    public static void setSkillConsumptionSynchronize(SkillContainer container, float value) {
        container.getSkill().setConsumptionSynchronize(container, value);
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

    /** Reads the skill's parameters (from its data entry). */
    public void setParams(net.minecraft.nbt.CompoundTag parameters) {
    }

    /** The skill this one replaces in its slot, if any. */
    public Skill getPriorSkill() {
        return null;
    }

    /** Draws the skill's slot on the battle mode overlay. */
    public void drawOnGui(yesman.epicfight.client.gui.BattleModeGui gui, SkillContainer container, net.minecraft.client.gui.GuiGraphics guiGraphics, float x, float y, float partialTick) {
    }

    /** Whether the skill's slot is drawn on the overlay now. */
    public boolean shouldDraw(SkillContainer container) {
        return false;
    }
}
