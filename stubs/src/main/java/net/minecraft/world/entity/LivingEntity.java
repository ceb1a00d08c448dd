// Stand-in for Minecraft's LivingEntity: only what the modpack calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/** Health, attributes, equipment, effects and who hurt whom last. */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Brain<?> brain = new Brain<>();
    private float health;
    private boolean dead;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private float swimAmount;
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = m_21233_();
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_21183_() {
        return net.minecraft.world.entity.ai.attributes.AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // Health.

    public float m_21223_() {
        return this.health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) this.attributes.m_22181_(Attributes.f_22276_);
    }

    public boolean m_21224_() {
        return this.health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && this.health > 0.0F;
    }

    public void m_5634_(float amount) {
        // Forge's heal first posts LivingHealEvent, which may change or cancel the amount; this
        // stub posts none.
        if (this.health > 0.0F) m_21153_(this.health + amount);
    }

    /**
     * Takes the damage off health and remembers the attacker; at zero health the entity dies. Forge's hooks run as in
     * the game: LivingAttackEvent (cancel: no hurt), LivingHurtEvent then LivingDamageEvent (each may change the
     * amount or cancel it).
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            m_6703_(living);
            living.m_21335_(this);
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) return true;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0.0F) return true;
        // Unlike the game, there are no invulnerability ticks, no armor, effect or absorption
        // reduction and no knockback: what the events leave comes straight off health, so 20
        // health with 6 left after both events gives 14.
        m_21153_(this.health - damage.getAmount());
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** die: a cancelled LivingDeathEvent keeps the entity alive. */
    public void m_6667_(DamageSource source) {
        if (this.dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // The game's die also drops loot and experience and credits the killer; here only the flag
        // is set.
        this.dead = true;
    }

    public void m_147240_(double strength, double x, double z) {
        // The game first posts LivingKnockBackEvent, scales strength by knockback resistance and
        // skips strength 0 or below; none of that happens here. With strength 0.4, x 1, z 0,
        // motion (0.2, 0, 0) and m_20096_ true, motion becomes (-0.3, 0.4, 0).
        Vec3 push = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
        m_20334_(m_20184_().f_82479_ / 2.0D - push.f_82479_, m_20096_() ? Math.min(0.4D, m_20184_().f_82480_ / 2.0D + strength) : m_20184_().f_82480_,
                m_20184_().f_82481_ / 2.0D - push.f_82481_);
    }

    @Override
    public boolean isPickable() {
        return !m_213877_();
    }

    @Override
    public boolean isPushable() {
        return m_6084_();
    }

    protected void m_6138_() {
    }

    public boolean m_142066_() {
        return true;
    }

    // Memory of fights.

    @Nullable
    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    public int m_21213_() {
        return this.lastHurtByMobTimestamp;
    }

    public void m_6703_(@Nullable LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    @Nullable
    public LivingEntity m_21214_() {
        return this.lastHurtMob;
    }

    public int m_21215_() {
        return this.lastHurtMobTimestamp;
    }

    public void m_21335_(@Nullable Entity target) {
        this.lastHurtMob = target instanceof LivingEntity living ? living : null;
        this.lastHurtMobTimestamp = this.f_19797_;
    }

    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_() && target != this;
    }

    public Brain<?> m_6274_() {
        return this.brain;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    // Rotation of body and head.

    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    public float m_20998_(float partialTick) {
        return this.swimAmount;
    }

    public void m_274367_(float maxUpStep) {
    }

    public void m_7023_(Vec3 travelVector) {
        // travelVector is ignored: the entity only moves by its current motion, with none of the
        // game's gravity, friction or steering.
        m_6478_(MoverType.SELF, m_20184_());
    }

    // Attributes.

    public AttributeMap m_21204_() {
        return this.attributes;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return this.attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return this.attributes.m_22181_(attribute);
    }

    // Equipment.

    public ItemStack m_6844_(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public void m_6672_(InteractionHand hand) {
    }

    // Effects.

    /** addEffect: unless Forge's MobEffectEvent.Applicable denies it */
    public boolean m_7292_(MobEffectInstance effect) {
        net.minecraftforge.event.entity.living.MobEffectEvent.Applicable applicable = new net.minecraftforge.event.entity.living.MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(applicable);
        if (applicable.getResult() == net.minecraftforge.eventbus.api.Event.Result.DENY) return false;
        MobEffectInstance old = this.activeEffects.put(effect.m_19544_(), effect);
        // The effect's attribute modifiers follow it (onEffectAdded / onEffectUpdated).
        if (old != null) old.m_19544_().m_6386_(this, this.attributes, old.m_19564_());
        effect.m_19544_().m_6385_(this, this.attributes, effect.m_19564_());
        return true;
    }

    /** removeEffect: unless Forge's MobEffectEvent.Remove is cancelled */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance instance = this.activeEffects.get(effect);
        if (instance == null || MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.MobEffectEvent.Remove(this, instance))) return false;
        this.activeEffects.remove(effect);
        effect.m_6386_(this, this.attributes, instance.m_19564_());
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return this.activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return this.activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> m_21220_() {
        return this.activeEffects.values();
    }

    // Sounds.

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        // The game gives the generic hurt and death sounds by default; both give null in this
        // stub.
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", this.health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Health goes straight into the field, skipping the clamp the game applies through
        // setHealth, so a saved 30 with a maximum of 20 stays 30.
        if (tag.m_128441_("Health")) this.health = tag.m_128457_("Health");
    }


    /** tick: Forge's LivingTickEvent (cancel: no tick), the effects' tick, the entity's own tick, then its AI step. */
    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent(this))) return;
        tickEffects();
        super.tick();
        m_8107_();
        if (m_21224_()) m_6153_();
    }

    /** deathTime: ticks since the entity died */
    public int f_20919_;

    /** tickDeath: a dead entity is taken out of the world 20 ticks after it died. */
    protected void m_6153_() {
        if (++this.f_20919_ >= 20 && !m_213877_()) m_142687_(Entity.RemovalReason.KILLED);
    }

    /** aiStep */
    public void m_8107_() {
    }


    /** stopUsingItem */
    public void m_5810_() {
    }

    /** addEffect with the entity that caused it */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        return m_7292_(effect);
    }

    public boolean addEffect(MobEffectInstance effect, Entity source) {
        return m_147207_(effect, source);
    }

    public boolean hasEffect(MobEffect effect) {
        return m_21023_(effect);
    }

    public ItemStack getMainHandItem() {
        return m_21205_();
    }

    public ItemStack getOffhandItem() {
        return m_21206_();
    }

    /** getArmorValue */
    public int m_21230_() {
        // Always 0 here; the game gives the armor attribute's value rounded down.
        return 0;
    }

    public int getArmorValue() {
        return m_21230_();
    }

    public void setYHeadRot(float yRot) {
        m_5616_(yRot);
    }

    public void setYBodyRot(float yRot) {
        m_5618_(yRot);
    }

    /** doHurtTarget: hits the target with this entity's attack damage */
    public boolean m_7327_(Entity target) {
        net.minecraft.world.entity.ai.attributes.AttributeInstance attack = m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
        float damage = attack == null ? 1.0F : (float) attack.m_22135_();
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }

    /** hurtTime: ticks left of the hurt flash */
    public int f_20916_;
    private boolean usingItem;

    /** getEyePosition(partialTick) */
    public Vec3 m_20299_(float partialTick) {
        return new Vec3(m_20185_(), m_20186_() + m_20192_(), m_20189_());
    }

    /** getArmorSlots: feet to head */
    public Iterable<ItemStack> m_6168_() {
        return java.util.List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST),
                m_6844_(EquipmentSlot.HEAD));
    }

    /** swing */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
    }

    /** isUsingItem */
    public boolean m_6117_() {
        return usingItem;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        m_21008_(hand, stack);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        m_8061_(slot, stack);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return m_21051_(attribute);
    }

    public void setHealth(float health) {
        m_21153_(health);
    }

    public boolean addEffect(MobEffectInstance effect) {
        return m_7292_(effect);
    }

    /** removeAllEffects */
    public boolean m_21219_() {
        boolean any = !m_21220_().isEmpty();
        for (MobEffectInstance effect : java.util.List.copyOf(m_21220_())) {
            m_21195_(effect.m_19544_());
        }
        return any;
    }

    public boolean removeAllEffects() {
        return m_21219_();
    }

    /** teleportTo */
    public void m_6027_(double x, double y, double z) {
        m_6021_(x, y, z);
    }

    /** removeEffectNoUpdate: takes the effect off and gives it back */
    @javax.annotation.Nullable
    public MobEffectInstance m_6234_(net.minecraft.world.effect.MobEffect effect) {
        MobEffectInstance instance = m_21124_(effect);
        if (instance != null) {
            // The game's removeEffectNoUpdate only takes the effect out of the map; here m_21195_
            // also posts MobEffectEvent.Remove and removes the modifiers, and a cancelled event
            // leaves the effect on yet still returns it.
            m_21195_(effect);
        }
        return instance;
    }

    /** broadcastBreakEvent: clients show the item in that slot breaking; this host has none */
    public void m_21166_(net.minecraft.world.entity.EquipmentSlot slot) {
    }

    /** broadcastBreakEvent for the item in that hand */
    public void m_21190_(net.minecraft.world.InteractionHand hand) {
        m_21166_(hand == net.minecraft.world.InteractionHand.MAIN_HAND ? net.minecraft.world.entity.EquipmentSlot.MAINHAND
                : net.minecraft.world.entity.EquipmentSlot.OFFHAND);
    }

    /**
     * tickEffects: each effect acts (applyEffectTick) on the ticks its isDurationEffectTick picks, then counts a tick down; one
     * that has run out posts Forge's MobEffectEvent.Expired and comes off, with its modifiers.
     */
    protected void tickEffects() {
        for (MobEffectInstance instance : java.util.List.copyOf(this.activeEffects.values())) {
            if (instance.m_19557_() > 0 && instance.m_19544_().m_6584_(instance.m_19557_(), instance.m_19564_())) {
                instance.m_19544_().m_6742_(this, instance.m_19564_());
            }
            if (!instance.tickDown()) {
                MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.MobEffectEvent.Expired(this, instance));
                if (this.activeEffects.remove(instance.m_19544_(), instance)) {
                    instance.m_19544_().m_6386_(this, this.attributes, instance.m_19564_());
                }
            }
        }
    }
}
