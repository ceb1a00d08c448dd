// Stand-in for Epic Fight's EpicFightDamageSource: only what the modpack calls.
package yesman.epicfight.world.damagesource;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * A damage source with Epic Fight's extras: the stun it causes, its impact and armour negation, whether it
 * is a basic attack, the animation that dealt it, and tags added at run time.
 */
public class EpicFightDamageSource extends DamageSource {
    private final Set<TagKey<DamageType>> runtimeTags = new HashSet<>();
    private StunType stunType = StunType.SHORT;
    private float impact = 0.5F;
    private float armorNegation;
    private boolean basicAttack;
    private AnimationManager.AnimationAccessor<? extends StaticAnimation> animation;

    public EpicFightDamageSource(Holder<DamageType> type, Entity causingEntity, Entity directEntity, Vec3 position) {
        super(type, directEntity, causingEntity, position);
    }

    public EpicFightDamageSource(DamageSource source) {
        super(source);
    }

    public StunType getStunType() {
        return stunType;
    }

    public EpicFightDamageSource setStunType(StunType stunType) {
        this.stunType = stunType;
        return this;
    }

    public EpicFightDamageSource setBaseImpact(float impact) {
        this.impact = impact;
        return this;
    }

    public float calculateImpact() {
        return impact;
    }

    public float getBaseArmorNegation() {
        return armorNegation;
    }

    public EpicFightDamageSource setBaseArmorNegation(float armorNegation) {
        this.armorNegation = armorNegation;
        return this;
    }

    public boolean isBasicAttack() {
        return basicAttack;
    }

    public EpicFightDamageSource setBasicAttack(boolean basicAttack) {
        this.basicAttack = basicAttack;
        return this;
    }

    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getAnimation() {
        return animation;
    }

    public EpicFightDamageSource setAnimation(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation) {
        this.animation = animation;
        return this;
    }

    public EpicFightDamageSource addRuntimeTag(TagKey<DamageType> tag) {
        runtimeTags.add(tag);
        return this;
    }

    @Override
    public boolean m_269533_(TagKey<DamageType> tag) {
        return runtimeTags.contains(tag) || super.m_269533_(tag);
    }
}
