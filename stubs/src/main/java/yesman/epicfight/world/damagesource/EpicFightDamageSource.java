// Stand-in for Epic Fight's EpicFightDamageSource: only what the modpack calls.
package yesman.epicfight.world.damagesource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.math.ValueModifier;

/** A damage source with Epic Fight's hit data: stun, impact, armor negation, the attack animation, extra tags. */
public class EpicFightDamageSource extends DamageSource {
    private final Set<TagKey<DamageType>> runtimeTags = new HashSet<>();
    private final List<ValueModifier> damageModifiers = new ArrayList<>();
    private final List<ValueModifier> impactModifiers = new ArrayList<>();
    private final List<ValueModifier> armorNegationModifiers = new ArrayList<>();
    private StunType stunType = StunType.SHORT;
    private AnimationManager.AnimationAccessor<? extends StaticAnimation> animation;
    private float impact = 0.5F;
    private float armorNegation;

    /**
     * The initial position is dropped in this stub, unlike Epic Fight, which keeps it on the
     * source.
     */
    public EpicFightDamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 initialPosition) {
        super(type, directEntity, causingEntity);
    }

    public EpicFightDamageSource(DamageSource source) {
        super(source);
    }

    public StunType getStunType() {
        return this.stunType;
    }

    public EpicFightDamageSource setStunType(StunType stunType) {
        this.stunType = stunType;
        return this;
    }

    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getAnimation() {
        return this.animation;
    }

    public EpicFightDamageSource setAnimation(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation) {
        this.animation = animation;
        return this;
    }

    /**
     * The flag is ignored in this stub, unlike Epic Fight, which records whether the hit is a
     * basic attack.
     */
    public EpicFightDamageSource setBasicAttack(boolean basicAttack) {
        return this;
    }

    public EpicFightDamageSource setBaseImpact(float impact) {
        this.impact = impact;
        return this;
    }

    public float calculateImpact() {
        return this.impact;
    }

    public EpicFightDamageSource setBaseArmorNegation(float armorNegation) {
        this.armorNegation = armorNegation;
        return this;
    }

    public float getBaseArmorNegation() {
        return this.armorNegation;
    }

    /**
     * Ignored in this stub, unlike Epic Fight, which stores the position on the source.
     */
    public EpicFightDamageSource setInitialPosition(Vec3 initialPosition) {
        return this;
    }

    public EpicFightDamageSource addRuntimeTag(TagKey<DamageType> tag) {
        this.runtimeTags.add(tag);
        return this;
    }

    /**
     * The extra damage is dropped in this stub, unlike Epic Fight, which adds it to the source's
     * extra damages.
     */
    public EpicFightDamageSource addExtraDamage(ExtraDamageInstance extraDamage) {
        return this;
    }

    public EpicFightDamageSource attachDamageModifier(ValueModifier modifier) {
        this.damageModifiers.add(modifier);
        return this;
    }

    public EpicFightDamageSource attachImpactModifier(ValueModifier modifier) {
        this.impactModifiers.add(modifier);
        return this;
    }

    public EpicFightDamageSource attachArmorNegationModifier(ValueModifier modifier) {
        this.armorNegationModifiers.add(modifier);
        return this;
    }

    /** is(tag): the tags added at runtime count as the source's own. */
    @Override
    public boolean m_269533_(TagKey<DamageType> tag) {
        return this.runtimeTags.contains(tag) || super.m_269533_(tag);
    }
}
