// Stand-in for Minecraft's AxeItem: only what the modpack calls.
package net.minecraft.world.item;

public class AxeItem extends Item {
    private final Tier tier;
    private final float attackDamage;
    private final float attackSpeed;

    /**
     * Builds no attack damage or speed modifiers, unlike Minecraft's axe.
     */
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(properties.m_41503_(tier.m_6609_()));
        this.tier = tier;
        this.attackDamage = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
    }
}
