// Stand-in for Epic Fight's WeaponCapability: only what the modpack calls.
package yesman.epicfight.world.capabilities.item;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** A weapon: its style as the holder's state decides, and per style its combo, innate skill and motions. */
public class WeaponCapability extends CapabilityItem {
    protected final Function<LivingEntityPatch<?>, Style> styleProvider;
    protected final Predicate<LivingEntityPatch<?>> weaponCombinationPredicator;
    protected final Map<Style, List<AssetAccessor<? extends StaticAnimation>>> autoAttackMotions;
    protected final Map<Style, Function<ItemStack, Skill>> innateSkill;
    protected final Map<Style, List<Pair<LivingMotion, AssetAccessor<? extends StaticAnimation>>>> livingMotionModifiers;
    protected final Skill passiveSkill;
    protected final boolean canBePlacedOffhand;
    protected final SoundEvent swingSound;
    protected final SoundEvent hitSound;
    protected final HitParticleType hitParticle;
    protected final Collider collider;
    protected final float reach;

    protected WeaponCapability(CapabilityItem.Builder capabilityBuilder) {
        super(capabilityBuilder);
        Builder builder = (Builder) capabilityBuilder;
        this.styleProvider = builder.styleProvider;
        this.weaponCombinationPredicator = builder.weaponCombinationPredicator;
        this.autoAttackMotions = builder.autoAttackMotions;
        this.innateSkill = builder.innateSkill;
        this.livingMotionModifiers = builder.livingMotionModifiers;
        this.passiveSkill = builder.passiveSkill;
        this.canBePlacedOffhand = builder.canBePlacedOffhand;
        this.swingSound = builder.swingSound;
        this.hitSound = builder.hitSound;
        this.hitParticle = builder.hitParticle;
        this.collider = builder.collider;
        this.reach = builder.reach;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Style getStyle(LivingEntityPatch<?> entitypatch) {
        return this.styleProvider.apply(entitypatch);
    }

    @Override
    public Skill getInnateSkill(PlayerPatch<?> playerpatch, ItemStack itemstack) {
        Function<ItemStack, Skill> skill = this.innateSkill.get(this.getStyle(playerpatch));
        return skill == null ? null : skill.apply(itemstack);
    }

    @Override
    public Skill getPassiveSkill() {
        return this.passiveSkill;
    }

    public Map<Style, List<Pair<LivingMotion, AssetAccessor<? extends StaticAnimation>>>> getLivingMotionModifiers() {
        return this.livingMotionModifiers;
    }

    public boolean canBePlacedOffhand() {
        return this.canBePlacedOffhand;
    }

    public static class Builder extends CapabilityItem.Builder {
        private Function<LivingEntityPatch<?>, Style> styleProvider = entitypatch -> Styles.ONE_HAND;
        private Predicate<LivingEntityPatch<?>> weaponCombinationPredicator = entitypatch -> false;
        private final Map<Style, List<AssetAccessor<? extends StaticAnimation>>> autoAttackMotions = new HashMap<>();
        private final Map<Style, Function<ItemStack, Skill>> innateSkill = new HashMap<>();
        private final Map<Style, List<Pair<LivingMotion, AssetAccessor<? extends StaticAnimation>>>> livingMotionModifiers = new HashMap<>();
        private Skill passiveSkill;
        private boolean canBePlacedOffhand = true;
        private SoundEvent swingSound;
        private SoundEvent hitSound;
        private HitParticleType hitParticle;
        private Collider collider;
        private float reach;

        protected Builder() {
            this.constructor(WeaponCapability::new);
        }

        @Override
        public Builder category(WeaponCategory category) {
            super.category(category);
            return this;
        }

        public Builder styleProvider(Function<LivingEntityPatch<?>, Style> styleProvider) {
            this.styleProvider = styleProvider;
            return this;
        }

        public Builder weaponCombinationPredicator(Predicate<LivingEntityPatch<?>> predicator) {
            this.weaponCombinationPredicator = predicator;
            return this;
        }

        @SafeVarargs
        public final Builder newStyleCombo(Style style, AssetAccessor<? extends StaticAnimation>... animations) {
            this.autoAttackMotions.put(style, java.util.Arrays.asList(animations));
            return this;
        }

        public Builder innateSkill(Style style, Function<ItemStack, Skill> innateSkill) {
            this.innateSkill.put(style, innateSkill);
            return this;
        }

        public Builder livingMotionModifier(Style style, LivingMotion livingMotion, AssetAccessor<? extends StaticAnimation> animation) {
            this.livingMotionModifiers.computeIfAbsent(style, key -> new ArrayList<>()).add(Pair.of(livingMotion, animation));
            return this;
        }

        public Builder passiveSkill(Skill passiveSkill) {
            this.passiveSkill = passiveSkill;
            return this;
        }

        public Builder canBePlacedOffhand(boolean canBePlacedOffhand) {
            this.canBePlacedOffhand = canBePlacedOffhand;
            return this;
        }

        public Builder swingSound(SoundEvent swingSound) {
            this.swingSound = swingSound;
            return this;
        }

        public Builder hitSound(SoundEvent hitSound) {
            this.hitSound = hitSound;
            return this;
        }

        public Builder hitParticle(HitParticleType hitParticle) {
            this.hitParticle = hitParticle;
            return this;
        }

        public Builder collider(Collider collider) {
            this.collider = collider;
            return this;
        }

        public Builder reach(float reach) {
            this.reach = reach;
            return this;
        }
    }
}
