/*
 * Registers this mod's entity types under the "midevo" namespace and attaches Epic Fight patch
 * classes to entity types from several sources. Each type is a RegistryObject handle that the
 * static block fills through one shared DeferredRegister. register(IEventBus) must hand that
 * register to the mod event bus before any handle's get() can succeed. setPatch runs on
 * EntityPatchRegistryEvent and maps keys to patch constructors: this mod's own types, types from
 * BTEntityType and DDEntities, and plain EntityType constants. The nested EntityAttributes class,
 * also on the mod bus, supplies attribute sets for two of the registered types.
 */
package com.midevo.evvirex.init;

import com.brass_amber.ba_bt.init.BTEntityType;
import com.midevo.littlesun.entity.AbyssWatcherCopyFor.AbyssWatcherCopyForEntity;
import com.midevo.littlesun.entity.Doppelganger.Doppelganger;
import com.midevo.littlesun.entity.Doppelganger.DoppelgangerPatch;
import com.midevo.littlesun.entity.DragonThunderRed.EntityDragonThunderRed;
import com.midevo.littlesun.entity.ElementBottle.FlameElementBottleEffect;
import com.midevo.littlesun.entity.EntityBoneTracker;
import com.midevo.littlesun.entity.EntityExcaliburUltimate.EntityExcaliburUltimate;
import com.midevo.littlesun.entity.Excalibur.Excalibur;
import com.midevo.littlesun.entity.Excalibur.Excalibur2;
import com.midevo.littlesun.entity.Excalibur.ExcaliburAir;
import com.midevo.littlesun.entity.ExcaliburVFX.EntityExcaliburBeam;
import com.midevo.littlesun.entity.FrozenNaraka.FrozenNarakaSkill;
import com.midevo.littlesun.entity.FrozenNaraka.InstantDraw;
import com.midevo.littlesun.entity.GoldenFlameGreatsword.EntityGoldenFlameGreatsword;
import com.midevo.littlesun.entity.GoldenFlameGreatswordFinish.EntityGoldenFlameGreatswordFinish;
import com.midevo.littlesun.entity.LightningBeam.EntityLightningBeam;
import com.midevo.littlesun.entity.MoonveilSlash.MoonveilSlashHorizontal;
import com.midevo.littlesun.entity.MoonveilSlash.MoonveilSlashVertical;
import com.midevo.littlesun.entity.OceanFlame.OceanFist;
import com.midevo.littlesun.entity.Spell.EarthquakeAoe;
import com.midevo.littlesun.entity.Spell.StompAoe;
import com.midevo.littlesun.entity.SuperNova.SuperNova;
import com.midevo.littlesun.entity.TachiSlash.TachiSlash;
import com.midevo.littlesun.entity.TheIncineratorFist.TheIncineratorFist1p1;
import com.midevo.littlesun.entity.TheIncineratorFist.TheIncineratorFist1p2;
import com.midevo.littlesun.entity.TheIncineratorFist.TheIncineratorFist2p2;
import com.midevo.littlesun.entity.VoidFist.VoidFist;
import com.midevo.littlesun.entity.ai.aaa_npc.andre.AndrePatch;
import com.midevo.littlesun.entity.ai.aaa_npc.aston.AstonPatch;
import com.midevo.littlesun.entity.ai.aaa_npc.gray.GrayPatch;
import com.midevo.littlesun.entity.ai.abyss_watcher.AbyssWatcherPatch;
import com.midevo.littlesun.entity.ai.abyss_watcher_copy_for.AbyssWatcherCopyForPatch;
import com.midevo.littlesun.entity.ai.aelvia.AelviaAPatch;
import com.midevo.littlesun.entity.ai.aelvia.AelviaBPatch;
import com.midevo.littlesun.entity.ai.avatar_of_the_end.AvatarOfTheEndPatch;
import com.midevo.littlesun.entity.ai.core_golem.CoreGolemPatch;
import com.midevo.littlesun.entity.ai.elite_skeleton.EliteSkeletonPatch;
import com.midevo.littlesun.entity.ai.ember_knight.EmberKnightPatch;
import com.midevo.littlesun.entity.ai.end_golem.EndGolemPatch;
import com.midevo.littlesun.entity.ai.golden_flame.GoldenFlamePatch;
import com.midevo.littlesun.entity.ai.infernal_vanguard.InfernalVanguardPatch;
import com.midevo.littlesun.entity.ai.king_arthur.KingArthurPatch;
import com.midevo.littlesun.entity.ai.land_golem.LandGolemPatch;
import com.midevo.littlesun.entity.ai.nether_golem.NetherGolemPatch;
import com.midevo.littlesun.entity.ai.ocean_golem.OceanGolemPatch;
import com.midevo.littlesun.entity.ai.sky_golem.SkyGolemPatch;
import com.midevo.littlesun.entity.ai.valkyrie_elite.ValkyrieKatanaPatch;
import com.midevo.littlesun.entity.ai.valkyrie_elite.ValkyrieLancePatch;
import com.midevo.littlesun.entity.ai.valkyrie_queen.ValkyrieQueenPatch;
import com.midevo.littlesun.entity.ai.white_shadow.WhiteShadowCopyFormPatch;
import com.midevo.littlesun.entity.ai.white_shadow.WhiteShadowPatch;
import com.midevo.littlesun.entity.cataclysm.FlareBomb.FlareBomb;
import com.midevo.littlesun.entity.cataclysm.IgnisFireball.IgnisFireball;
import com.midevo.littlesun.entity.cataclysm.LightningSpear.LightningSpear;
import com.midevo.littlesun.entity.cataclysm.LightningStorm.LightningStorm;
import com.midevo.littlesun.entity.cataclysm.OceanSerpent.OceanSerpent;
import com.midevo.littlesun.entity.cataclysm.SandstormProjectile.SandstormProjectile;
import com.midevo.littlesun.entity.cataclysm.VoidHowitzer.VoidHowitzer;
import com.midevo.littlesun.entity.cataclysm.VoidRune.VoidRune;
import com.midevo.littlesun.entity.cataclysm.WaterSpear.OceanSpear;
import com.midevo.littlesun.entity.ironsspellbooks.IcicleProjectile.IcicleProjectile;
import com.midevo.littlesun.entity.ironsspellbooks.chain_lightning.DuelChainLightning;
import com.midevo.littlesun.entity.ironsspellbooks.core_fireball.CoreFireball;
import com.midevo.littlesun.entity.ironsspellbooks.disillusion.Disillusion;
import com.midevo.littlesun.entity.ironsspellbooks.fiery_dagger.FieryDagger;
import com.midevo.littlesun.entity.ironsspellbooks.fiery_dagger.FieryDaggerPatch;
import com.midevo.littlesun.entity.ironsspellbooks.flame_strike.FlameStrike;
import com.midevo.littlesun.entity.ironsspellbooks.gust_collider.DuelGustCollider;
import com.midevo.littlesun.entity.ironsspellbooks.sunbeam.DuelSunbeam;
import com.midevo.monster_ai.drowned.DrownedPatch;
import com.midevo.monster_ai.husk.HuskPatch;
import com.midevo.monster_ai.piglin.PiglinPatch;
import com.midevo.monster_ai.skeleton.SkeletonPatch;
import com.midevo.monster_ai.vindicator.VindicatorPatch;
import com.midevo.monster_ai.wither_skeleton.WitherSkeletonPatch;
import com.midevo.monster_ai.zombie.ZombiePatch;
import com.midevo.monster_ai.zombified_piglin.ZombifiedPiglinPatch;
import com.evvirex.duel_dimension.init.DDEntities;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.MOD)
public class MideVoEntities {
   /**
    * Every entity type of this mod goes through this one deferred register under the "midevo"
    * namespace. Each name passed to ENTITY_TYPES.register below becomes an id such as
    * "midevo:void_fist". Names must be unique here, because DeferredRegister rejects a second
    * entry with the same name.
    */
   public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "midevo");
   /**
    * Each handle below is final and is assigned once in the static block. It only names an entry:
    * its get() fails until Forge has run the supplier passed to ENTITY_TYPES.register. Reading one
    * from another class's static initialiser, before registration, would therefore throw.
    */
   public static final RegistryObject<EntityType<EntityExcaliburUltimate>> EXCALIBUR_ULTIMATE;
   /**
    * Registered under "entity_bone_tracker", so its id is "midevo:entity_bone_tracker", not a name
    * taken from the field.
    */
   public static final RegistryObject<EntityType<EntityBoneTracker>> BONE_TRACKER;
   public static final RegistryObject<EntityType<EntityExcaliburBeam>> EXCALIBUR_BEAM;
   public static final RegistryObject<EntityType<EntityGoldenFlameGreatsword>> GOLDEN_FLAME_GREATSWORD;
   public static final RegistryObject<EntityType<EntityDragonThunderRed>> DRAGON_THUNDER_RED;
   public static final RegistryObject<EntityType<EntityGoldenFlameGreatswordFinish>> GOLDEN_FLAME_GREATSWORD_FINISH;
   public static final RegistryObject<EntityType<EntityLightningBeam>> LIGHTNING_BEAM;
   /**
    * Holds the type registered as "flame_element_bottle". The field name and the id differ, so
    * trace uses of this type by that string.
    */
   public static final RegistryObject<EntityType<FlameElementBottleEffect>> ElEMENT_BOTTLE_EVENT;
   /**
    * The field spelling differs from the registered name "the_incinerator_fist1_p1"; the id
    * follows the string, giving "midevo:the_incinerator_fist1_p1".
    */
   public static final RegistryObject<EntityType<TheIncineratorFist1p1>> THE_INCINATOR_FIST1_P1;
   public static final RegistryObject<EntityType<TheIncineratorFist1p2>> THE_INCINATOR_FIST1_P2;
   public static final RegistryObject<EntityType<TheIncineratorFist2p2>> THE_INCINATOR_FIST2_P2;
   public static final RegistryObject<EntityType<VoidFist>> VOID_FIST;
   public static final RegistryObject<EntityType<OceanFist>> OCEAN_FIST;
   public static final RegistryObject<EntityType<TachiSlash>> TACHI_SLASH;
   public static final RegistryObject<EntityType<MoonveilSlashVertical>> MOONVEIL_SLASH_VERTICAL;
   public static final RegistryObject<EntityType<MoonveilSlashHorizontal>> MOONVEIL_SLASH_HORIZONTAL;
   public static final RegistryObject<EntityType<Excalibur>> EXCALIBUR;
   public static final RegistryObject<EntityType<Excalibur2>> EXCALIBUR2;
   public static final RegistryObject<EntityType<ExcaliburAir>> EXCALIBUR_AIR;
   public static final RegistryObject<EntityType<InstantDraw>> INSTANT_DRAW;
   public static final RegistryObject<EntityType<FrozenNarakaSkill>> FROZEN_NARAKA_SKILL;
   public static final RegistryObject<EntityType<LightningSpear>> LIGHTNING_SPEAR;
   public static final RegistryObject<EntityType<LightningStorm>> LIGHTNING_STORM;
   public static final RegistryObject<EntityType<SandstormProjectile>> SANDSTORM_PROJECTILE;
   public static final RegistryObject<EntityType<FlareBomb>> FLARE_BOMB;
   public static final RegistryObject<EntityType<SuperNova>> SUPER_NOVA;
   public static final RegistryObject<EntityType<IgnisFireball>> IGNIS_FIREBALL;
   public static final RegistryObject<EntityType<OceanSpear>> OCEAN_SPEAR;
   public static final RegistryObject<EntityType<VoidHowitzer>> VOID_HOWITZER;
   public static final RegistryObject<EntityType<VoidRune>> VOID_RUNE;
   public static final RegistryObject<EntityType<OceanSerpent>> OCEAN_SERPENT;
   public static final RegistryObject<EntityType<StompAoe>> STOMP_AOE;
   public static final RegistryObject<EntityType<EarthquakeAoe>> EARTHQUAKE_AOE;
   /**
    * Registered as "icicle", so its id is "midevo:icicle" even though the field is
    * ICICLE_PROJECTILE.
    */
   public static final RegistryObject<EntityType<IcicleProjectile>> ICICLE_PROJECTILE;
   public static final RegistryObject<EntityType<FlameStrike>> FLAME_STRIKE;
   public static final RegistryObject<EntityType<CoreFireball>> CORE_FIREBALL;
   public static final RegistryObject<EntityType<DuelSunbeam>> DUEL_SUNBEAM;
   /**
    * Registered as "duel_gust", so its id is "midevo:duel_gust".
    */
   public static final RegistryObject<EntityType<DuelGustCollider>> DUEL_GUST_COLLIDER;
   public static final RegistryObject<EntityType<DuelChainLightning>> DUEL_CHAIN_LIGHTNING;
   /**
    * Also used as a key in setPatch, which pairs it with FieryDaggerPatch.
    */
   public static final RegistryObject<EntityType<FieryDagger>> FIERY_DAGGER;
   public static final RegistryObject<EntityType<Disillusion>> DISILLUSION;
   /**
    * Read by both setPatch and EntityAttributes.registerAttributes, so renaming or removing it
    * affects both event handlers.
    */
   public static final RegistryObject<EntityType<Doppelganger>> DOPPELGANGER;
   /**
    * Read by setPatch, which pairs it with AbyssWatcherCopyForPatch.
    */
   public static final RegistryObject<EntityType<AbyssWatcherCopyForEntity>> ABYSS_WATCHER_COPY_FOR;

   /**
    * All members are static, so an instance holds no state; the class is used only through its
    * static fields and methods.
    */
   public MideVoEntities() {
   }

   /**
    * Adds the deferred register's listener to the given bus, which has to be the mod event bus. It
    * must be called during mod construction, because entries are created only when that bus fires
    * the registry event. Until then, every handle's get() throws.
    */
   public static void register(IEventBus eventBus) {
      ENTITY_TYPES.register(eventBus);
   }

   /**
    * This handler fills the event's type map. Each key is an EntityType and each value is a
    * function that takes the entity and returns a supplier of a new patch. Every lambda here
    * ignores its entity argument, so all entities of one type get the same patch class, with a
    * fresh instance for each supplier call.
    */
   @SubscribeEvent
   public static void setPatch(EntityPatchRegistryEvent event) {
      // The raw cast only changes the static type of the handle's value to fit the map key. The
      // get() call relies on BTEntityType's types being available by the time this event fires.
      event.getTypeEntry().put((EntityType)BTEntityType.LAND_GOLEM.get(), (entity) -> {
         return LandGolemPatch::new;
      });
      event.getTypeEntry().put((EntityType)BTEntityType.CORE_GOLEM.get(), (entity) -> {
         return CoreGolemPatch::new;
      });
      event.getTypeEntry().put((EntityType)BTEntityType.NETHER_GOLEM.get(), (entity) -> {
         return NetherGolemPatch::new;
      });
      event.getTypeEntry().put((EntityType)BTEntityType.OCEAN_GOLEM.get(), (entity) -> {
         return OceanGolemPatch::new;
      });
      // The DDEntities entries follow the same pattern; only the source of the key differs.
      event.getTypeEntry().put((EntityType)DDEntities.WHITE_SHADOW.get(), (entity) -> {
         return WhiteShadowPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.WHITE_SHADOW_COPY_FORM.get(), (entity) -> {
         return WhiteShadowCopyFormPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.ELITE_SKELETON.get(), (entity) -> {
         return EliteSkeletonPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.GOLDEN_FLAME.get(), (entity) -> {
         return GoldenFlamePatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.VALKYRIE_QUEEN.get(), (entity) -> {
         return ValkyrieQueenPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.VALKYRIE_LANCE.get(), (entity) -> {
         return ValkyrieLancePatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.VALKYRIE_KATANA.get(), (entity) -> {
         return ValkyrieKatanaPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.AELVIA_A.get(), (entity) -> {
         return AelviaAPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.AELVIA_B.get(), (entity) -> {
         return AelviaBPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.EMBER_KNIGHT.get(), (entity) -> {
         return EmberKnightPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.SKY_GOLEM.get(), (entity) -> {
         return SkyGolemPatch::new;
      });
      // DOPPELGANGER is this class's own handle, so this entry depends on register(IEventBus)
      // having run before the event fires.
      event.getTypeEntry().put((EntityType)DOPPELGANGER.get(), (entity) -> {
         return DoppelgangerPatch::new;
      });
      // The order of puts does not matter unless a key repeats. Map.put would then keep only the
      // later factory.
      event.getTypeEntry().put((EntityType)BTEntityType.END_GOLEM.get(), (entity) -> {
         return EndGolemPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.ABYSS_WATCHER.get(), (entity) -> {
         return AbyssWatcherPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.KING_ARTHUR_SHADOW.get(), (entity) -> {
         return KingArthurPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.INFERNAL_VANGUARD.get(), (entity) -> {
         return InfernalVanguardPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.AVATAR_OF_THE_END.get(), (entity) -> {
         return AvatarOfTheEndPatch::new;
      });
      // Plain EntityType constants are used directly as keys, with no get() and no cast, because
      // they are already EntityType values; f_20501_ is paired with ZombiePatch.
      event.getTypeEntry().put(EntityType.f_20501_, (entity) -> {
         return ZombiePatch::new;
      });
      // DROWNED comes from DDEntities rather than from an EntityType constant, so DrownedPatch
      // attaches to that class's type.
      event.getTypeEntry().put((EntityType)DDEntities.DROWNED.get(), (entity) -> {
         return DrownedPatch::new;
      });
      event.getTypeEntry().put(EntityType.f_20458_, (entity) -> {
         return HuskPatch::new;
      });
      event.getTypeEntry().put(EntityType.f_20493_, (entity) -> {
         return VindicatorPatch::new;
      });
      event.getTypeEntry().put(EntityType.f_20511_, (entity) -> {
         return PiglinPatch::new;
      });
      event.getTypeEntry().put(EntityType.f_20531_, (entity) -> {
         return ZombifiedPiglinPatch::new;
      });
      event.getTypeEntry().put(EntityType.f_20524_, (entity) -> {
         return SkeletonPatch::new;
      });
      event.getTypeEntry().put(EntityType.f_20497_, (entity) -> {
         return WitherSkeletonPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.GRAY.get(), (entity) -> {
         return GrayPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.ASTON.get(), (entity) -> {
         return AstonPatch::new;
      });
      event.getTypeEntry().put((EntityType)DDEntities.ANDRE.get(), (entity) -> {
         return AndrePatch::new;
      });
      // ABYSS_WATCHER_COPY_FOR and FIERY_DAGGER are this class's own handles, like DOPPELGANGER
      // above, and carry the same dependency on register(IEventBus).
      event.getTypeEntry().put((EntityType)ABYSS_WATCHER_COPY_FOR.get(), (entity) -> {
         return AbyssWatcherCopyForPatch::new;
      });
      event.getTypeEntry().put((EntityType)FIERY_DAGGER.get(), (entity) -> {
         return FieryDaggerPatch::new;
      });
   }

   static {
      // Static initialisers run in textual order, so ENTITY_TYPES, declared above, already exists
      // when this block uses it. Each register call stores a name and a supplier. The lambda body
      // that builds the EntityType runs later, when Forge fires the registry event, not at class
      // loading. The id is the namespace plus the first argument: "excalibur_ultimate" becomes
      // "midevo:excalibur_ultimate".
      EXCALIBUR_ULTIMATE = ENTITY_TYPES.register("excalibur_ultimate", () -> {
         // This chain passes 2.0F, 2.0F to m_20699_, where the neighbouring beam and greatsword
         // entries pass 1.0F, 1.0F. It is the only entry of that group with Forge's
         // setShouldReceiveVelocityUpdates(true), and its type also receives attributes in
         // EntityAttributes.
         return EntityType.Builder.m_20704_(EntityExcaliburUltimate::new, MobCategory.MISC).m_20699_(2.0F, 2.0F).m_20719_().m_20702_(128).m_20717_(1).setShouldReceiveVelocityUpdates(true).m_20712_("excalibur_ultimate");
      });
      BONE_TRACKER = ENTITY_TYPES.register("entity_bone_tracker", () -> {
         // Unlike the entries around it, this chain has no m_20719_ call, so copying a neighbour's
         // chain over this one would add it.
         return EntityType.Builder.m_20704_(EntityBoneTracker::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20702_(128).m_20717_(1).m_20712_("entity_bone_tracker");
      });
      EXCALIBUR_BEAM = ENTITY_TYPES.register("excalibur_beam", () -> {
         // EXCALIBUR_BEAM through LIGHTNING_BEAM share one chain: 1.0F, 1.0F, then m_20719_,
         // m_20702_(128) and m_20717_(1). Only the constructor reference and the final string
         // change between them.
         return EntityType.Builder.m_20704_(EntityExcaliburBeam::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20719_().m_20702_(128).m_20717_(1).m_20712_("excalibur_beam");
      });
      GOLDEN_FLAME_GREATSWORD = ENTITY_TYPES.register("golden_flame_greatsword", () -> {
         return EntityType.Builder.m_20704_(EntityGoldenFlameGreatsword::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20719_().m_20702_(128).m_20717_(1).m_20712_("golden_flame_greatsword");
      });
      DRAGON_THUNDER_RED = ENTITY_TYPES.register("dragon_thunder_red", () -> {
         return EntityType.Builder.m_20704_(EntityDragonThunderRed::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20719_().m_20702_(128).m_20717_(1).m_20712_("dragon_thunder_red");
      });
      GOLDEN_FLAME_GREATSWORD_FINISH = ENTITY_TYPES.register("golden_flame_greatsword_finish", () -> {
         return EntityType.Builder.m_20704_(EntityGoldenFlameGreatswordFinish::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20719_().m_20702_(128).m_20717_(1).m_20712_("golden_flame_greatsword_finish");
      });
      LIGHTNING_BEAM = ENTITY_TYPES.register("lightning_beam", () -> {
         return EntityType.Builder.m_20704_(EntityLightningBeam::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20719_().m_20702_(128).m_20717_(1).m_20712_("lightning_beam");
      });
      ElEMENT_BOTTLE_EVENT = ENTITY_TYPES.register("flame_element_bottle", () -> {
         // This entry and the five fist entries after it share a chain: 0.5F, 0.5F, m_20702_(6),
         // m_20717_(1), and the extra m_20698_ and m_20716_ calls. A new type copied from any of
         // them carries all of these.
         return EntityType.Builder.m_20704_(FlameElementBottleEffect::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20698_().m_20716_().m_20712_("flame_element_bottle");
      });
      THE_INCINATOR_FIST1_P1 = ENTITY_TYPES.register("the_incinerator_fist1_p1", () -> {
         return EntityType.Builder.m_20704_(TheIncineratorFist1p1::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20698_().m_20716_().m_20712_("the_incinerator_fist1_p1");
      });
      THE_INCINATOR_FIST1_P2 = ENTITY_TYPES.register("the_incinerator_fist1_p2", () -> {
         return EntityType.Builder.m_20704_(TheIncineratorFist1p2::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20698_().m_20716_().m_20712_("the_incinerator_fist1_p2");
      });
      THE_INCINATOR_FIST2_P2 = ENTITY_TYPES.register("the_incinerator_fist2_p2", () -> {
         return EntityType.Builder.m_20704_(TheIncineratorFist2p2::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20698_().m_20716_().m_20712_("the_incinerator_fist2_p2");
      });
      VOID_FIST = ENTITY_TYPES.register("void_fist", () -> {
         return EntityType.Builder.m_20704_(VoidFist::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20698_().m_20716_().m_20712_("void_fist");
      });
      OCEAN_FIST = ENTITY_TYPES.register("ocean_fist", () -> {
         return EntityType.Builder.m_20704_(OceanFist::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20698_().m_20716_().m_20712_("ocean_fist");
      });
      TACHI_SLASH = ENTITY_TYPES.register("tachi_slash", () -> {
         // The slash and sword entries from here to FROZEN_NARAKA_SKILL drop m_20698_ but keep
         // m_20716_. TACHI_SLASH and MOONVEIL_SLASH_HORIZONTAL pass 3.5F as the first m_20699_
         // argument; the rest pass 5.0F.
         return EntityType.Builder.m_20704_(TachiSlash::new, MobCategory.MISC).m_20699_(3.5F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20716_().m_20712_("tachi_slash");
      });
      MOONVEIL_SLASH_VERTICAL = ENTITY_TYPES.register("moonveil_slash_vertical", () -> {
         return EntityType.Builder.m_20704_(MoonveilSlashVertical::new, MobCategory.MISC).m_20699_(5.0F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20716_().m_20712_("moonveil_slash_vertical");
      });
      MOONVEIL_SLASH_HORIZONTAL = ENTITY_TYPES.register("moonveil_slash_horizontal", () -> {
         return EntityType.Builder.m_20704_(MoonveilSlashHorizontal::new, MobCategory.MISC).m_20699_(3.5F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20716_().m_20712_("moonveil_slash_horizontal");
      });
      EXCALIBUR = ENTITY_TYPES.register("excalibur", () -> {
         return EntityType.Builder.m_20704_(Excalibur::new, MobCategory.MISC).m_20699_(5.0F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20716_().m_20712_("excalibur");
      });
      EXCALIBUR2 = ENTITY_TYPES.register("excalibur2", () -> {
         return EntityType.Builder.m_20704_(Excalibur2::new, MobCategory.MISC).m_20699_(5.0F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20716_().m_20712_("excalibur2");
      });
      EXCALIBUR_AIR = ENTITY_TYPES.register("excalibur_air", () -> {
         return EntityType.Builder.m_20704_(ExcaliburAir::new, MobCategory.MISC).m_20699_(5.0F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20716_().m_20712_("excalibur_air");
      });
      INSTANT_DRAW = ENTITY_TYPES.register("instant_draw", () -> {
         return EntityType.Builder.m_20704_(InstantDraw::new, MobCategory.MISC).m_20699_(5.0F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20716_().m_20712_("instant_draw");
      });
      FROZEN_NARAKA_SKILL = ENTITY_TYPES.register("frozen_naraka_skill", () -> {
         return EntityType.Builder.m_20704_(FrozenNarakaSkill::new, MobCategory.MISC).m_20699_(5.0F, 0.5F).m_20719_().m_20702_(6).m_20717_(1).m_20716_().m_20712_("frozen_naraka_skill");
      });
      // LIGHTNING_SPEAR's chain has no m_20717_ call, unlike every entry before it, and passes 4
      // to m_20702_.
      LIGHTNING_SPEAR = ENTITY_TYPES.register("lightning_spear", () -> {
         // From here on, the string at the end of the chain carries a "midevo:" prefix, while
         // earlier entries pass the bare name. The registry id still comes from the first argument
         // of register, so it is "midevo:lightning_spear" either way.
         return EntityType.Builder.m_20704_(LightningSpear::new, MobCategory.MISC).m_20699_(2.5F, 2.5F).m_20719_().m_20702_(4).m_20712_("midevo:lightning_spear");
      });
      LIGHTNING_STORM = ENTITY_TYPES.register("lightning_storm", () -> {
         // m_20717_ receives 2 here, where the earlier entries pass 1, and m_20719_ comes after it
         // in the chain rather than before.
         return EntityType.Builder.m_20704_(LightningStorm::new, MobCategory.MISC).m_20699_(0.9F, 3.5F).m_20702_(6).m_20717_(2).m_20719_().m_20712_("midevo:lightning_storm");
      });
      SANDSTORM_PROJECTILE = ENTITY_TYPES.register("sandstorm_projectile", () -> {
         // SandstormProjectile passes 10 to m_20717_, the largest value in this class. It also
         // sets Forge's setShouldReceiveVelocityUpdates(true).
         return EntityType.Builder.m_20704_(SandstormProjectile::new, MobCategory.MISC).m_20699_(0.5F, 1.0F).m_20702_(4).m_20717_(10).m_20719_().setShouldReceiveVelocityUpdates(true).m_20712_("midevo:sandstorm_projectile");
      });
      FLARE_BOMB = ENTITY_TYPES.register("flare_bomb", () -> {
         // FLARE_BOMB, SUPER_NOVA and VOID_HOWITZER share this chain. It has no m_20702_ or
         // m_20717_, but uses Forge's setShouldReceiveVelocityUpdates(true) and
         // setUpdateInterval(20).
         return EntityType.Builder.m_20704_(FlareBomb::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20719_().setShouldReceiveVelocityUpdates(true).setUpdateInterval(20).m_20712_("midevo:flare_bomb");
      });
      SUPER_NOVA = ENTITY_TYPES.register("super_nova", () -> {
         return EntityType.Builder.m_20704_(SuperNova::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20719_().setShouldReceiveVelocityUpdates(true).setUpdateInterval(20).m_20712_("midevo:super_nova");
      });
      IGNIS_FIREBALL = ENTITY_TYPES.register("ignis_fireball", () -> {
         // IGNIS_FIREBALL is the only entry that calls Forge's setTrackingRange, here with 20. It
         // uses setUpdateInterval(1), where FLARE_BOMB, SUPER_NOVA and VOID_HOWITZER use 20.
         return EntityType.Builder.m_20704_(IgnisFireball::new, MobCategory.MISC).m_20699_(0.6F, 0.6F).setUpdateInterval(1).setTrackingRange(20).m_20719_().setShouldReceiveVelocityUpdates(true).m_20712_("midevo:ignis_fireball");
      });
      OCEAN_SPEAR = ENTITY_TYPES.register("ocean_spear", () -> {
         // OCEAN_SPEAR has the shortest chain in the class: only m_20699_ and m_20702_(4) before
         // the name, with no m_20719_ or m_20717_.
         return EntityType.Builder.m_20704_(OceanSpear::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(4).m_20712_("midevo:ocean_spear");
      });
      VOID_HOWITZER = ENTITY_TYPES.register("void_howitzer", () -> {
         return EntityType.Builder.m_20704_(VoidHowitzer::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20719_().setShouldReceiveVelocityUpdates(true).setUpdateInterval(20).m_20712_("midevo:void_howitzer");
      });
      VOID_RUNE = ENTITY_TYPES.register("void_rune", () -> {
         // VOID_RUNE and OCEAN_SERPENT follow LIGHTNING_STORM's pattern of m_20702_(6) and
         // m_20717_(2). They differ in the m_20699_ arguments: 0.6F, 1.95F here and 2.0F, 9.0F for
         // the serpent.
         return EntityType.Builder.m_20704_(VoidRune::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20702_(6).m_20717_(2).m_20719_().m_20712_("midevo:void_rune");
      });
      OCEAN_SERPENT = ENTITY_TYPES.register("ocean_serpent", () -> {
         return EntityType.Builder.m_20704_(OceanSerpent::new, MobCategory.MISC).m_20699_(2.0F, 9.0F).m_20702_(6).m_20717_(2).m_20719_().m_20712_("midevo:ocean_serpent");
      });
      // From this entry to the end of the block, m_20702_ receives 64 in every entry.
      STOMP_AOE = ENTITY_TYPES.register("stomp_aoe", () -> {
         // fromNamespaceAndPath("midevo", "stomp_aoe").toString() gives "midevo:stomp_aoe".
         // That is the same form the entries above write out by hand, such as
         // "midevo:lightning_spear".
         return EntityType.Builder.m_20704_(StompAoe::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20719_().m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("midevo", "stomp_aoe").toString());
      });
      EARTHQUAKE_AOE = ENTITY_TYPES.register("earthquake_aoe", () -> {
         return EntityType.Builder.m_20704_(EarthquakeAoe::new, MobCategory.MISC).m_20699_(4.0F, 0.8F).m_20719_().m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("midevo", "earthquake_aoe").toString());
      });
      ICICLE_PROJECTILE = ENTITY_TYPES.register("icicle", () -> {
         return EntityType.Builder.m_20704_(IcicleProjectile::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20719_().m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("midevo", "icicle").toString());
      });
      FLAME_STRIKE = ENTITY_TYPES.register("flame_strike", () -> {
         return EntityType.Builder.m_20704_(FlameStrike::new, MobCategory.MISC).m_20699_(5.0F, 1.0F).m_20719_().m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("midevo", "flame_strike").toString());
      });
      CORE_FIREBALL = ENTITY_TYPES.register("core_fireball", () -> {
         // CORE_FIREBALL is the first of these later entries without m_20719_. The three duel
         // entries, FIERY_DAGGER and DISILLUSION after it also leave it out, while DOPPELGANGER
         // and ABYSS_WATCHER_COPY_FOR include it.
         return EntityType.Builder.m_20704_(CoreFireball::new, MobCategory.MISC).m_20699_(1.2F, 1.2F).m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("midevo", "core_fireball").toString());
      });
      // The registry id is "midevo:sunbeam", taken from the register name, even though the
      // string at the end of the chain names "duel_sunbeam". Lookups by id must use "sunbeam".
      DUEL_SUNBEAM = ENTITY_TYPES.register("sunbeam", () -> {
         return EntityType.Builder.m_20704_(DuelSunbeam::new, MobCategory.MISC).m_20699_(1.5F, 14.0F).m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("midevo", "duel_sunbeam").toString());
      });
      // The register name and the ResourceLocation path agree here ("duel_gust"), unlike the
      // sunbeam entry just above.
      DUEL_GUST_COLLIDER = ENTITY_TYPES.register("duel_gust", () -> {
         return EntityType.Builder.m_20704_(DuelGustCollider::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("midevo", "duel_gust").toString());
      });
      DUEL_CHAIN_LIGHTNING = ENTITY_TYPES.register("duel_chain_lightning", () -> {
         return EntityType.Builder.m_20704_(DuelChainLightning::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("midevo", "duel_chain_lightning").toString());
      });
      // The string at the end of the chain uses the "irons_spellbooks" namespace, but the type is
      // registered as "midevo:fiery_dagger". FIERY_DAGGER and its patch entry in setPatch refer
      // to that id.
      FIERY_DAGGER = ENTITY_TYPES.register("fiery_dagger", () -> {
         return EntityType.Builder.m_20704_(FieryDagger::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fiery_dagger").toString());
      });
      DISILLUSION = ENTITY_TYPES.register("disillusion", () -> {
         return EntityType.Builder.m_20704_(Disillusion::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("midevo", "disillusion").toString());
      });
      DOPPELGANGER = ENTITY_TYPES.register("doppelganger", () -> {
         // DOPPELGANGER and ABYSS_WATCHER_COPY_FOR use the same chain, 0.6F, 1.8F with m_20719_
         // and m_20702_(64), and both are keys in setPatch. Only DOPPELGANGER also gets attributes
         // in EntityAttributes.
         return EntityType.Builder.m_20704_(Doppelganger::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20719_().m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("midevo", "doppelganger").toString());
      });
      ABYSS_WATCHER_COPY_FOR = ENTITY_TYPES.register("abyss_watcher_copy_for", () -> {
         return EntityType.Builder.m_20704_(AbyssWatcherCopyForEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20719_().m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("midevo", "abyss_watcher_copy_for").toString());
      });
   }

   /**
    * Forge subscribes this nested class separately through its own annotation. Because it is
    * static, it reads the outer class's handles without an outer instance.
    */
   @Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.MOD)
   public static class EntityAttributes {
      public EntityAttributes() {
      }

      /**
       * Forge fires EntityAttributeCreationEvent after entity types are registered, so the get()
       * calls here find filled handles. Only DOPPELGANGER and EXCALIBUR_ULTIMATE receive
       * attributes. Any other type added above whose entity needs attributes has to get its own
       * put here.
       */
      @SubscribeEvent
      public static void registerAttributes(EntityAttributeCreationEvent event) {
         // Doppelganger.createAttributes() is passed to put exactly as returned.
         event.put((EntityType)MideVoEntities.DOPPELGANGER.get(), Doppelganger.createAttributes());
         // For EXCALIBUR_ULTIMATE, put receives the result of m_22265_, not createAttributes()
         // itself as for DOPPELGANGER on the line above.
         event.put((EntityType)MideVoEntities.EXCALIBUR_ULTIMATE.get(), EntityExcaliburUltimate.createAttributes().m_22265_());
      }
   }
}
