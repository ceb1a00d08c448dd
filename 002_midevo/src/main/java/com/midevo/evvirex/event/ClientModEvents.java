/*
 * Registers the client-side visuals for this mod's content whenever Forge posts the matching
 * mod-bus events. These visuals are model layers for armor and wings, particle providers, entity
 * and block-entity renderers, and Epic Fight patched renderers for mobs from this mod, two
 * dependency mods and the base game. Each handler is static and stateless, and only feeds one
 * registration call per type into the event it receives, so the handlers do not depend on each
 * other or on their order. Every `.get()` resolves a registry object, so the referenced types must
 * already be registered when the event fires. Adding a new entity, particle or armor model needs a
 * matching line in the right handler.
 */
package com.midevo.evvirex.event;

import com.brass_amber.ba_bt.init.BTEntityType;
import com.midevo.evvirex.block.client.PuduanBlockRenderer;
import com.midevo.evvirex.event.engine.RendererBoneTracker;
import com.midevo.evvirex.event.engine.RendererDragonThunderRed;
import com.midevo.evvirex.event.engine.RendererExcaliburBeam;
import com.midevo.evvirex.event.engine.RendererGoldenFlameGreatsword;
import com.midevo.evvirex.event.engine.RendererGoldenFlameGreatswordFinish;
import com.midevo.evvirex.event.engine.RendererLightningBeam;
import com.midevo.evvirex.gameassets.ExcaliburAnimations;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoModBlockEntities;
import com.midevo.evvirex.init.MideVoParticle;
import com.midevo.evvirex.item.model.CrucibleKinght_boots;
import com.midevo.evvirex.item.model.CrucibleKinght_chestplate;
import com.midevo.evvirex.item.model.CrucibleKinght_helmet;
import com.midevo.evvirex.item.model.CrucibleKinght_leggings;
import com.midevo.evvirex.item.model.DeadBoneDragon_boots;
import com.midevo.evvirex.item.model.DeadBoneDragon_chestplate;
import com.midevo.evvirex.item.model.DeadBoneDragon_helmet;
import com.midevo.evvirex.item.model.DeadBoneDragon_leggings;
import com.midevo.evvirex.item.model.HomelessKnight_boots;
import com.midevo.evvirex.item.model.HomelessKnight_chestplate;
import com.midevo.evvirex.item.model.HomelessKnight_helmet;
import com.midevo.evvirex.item.model.HomelessKnight_leggings;
import com.midevo.evvirex.item.model.Modelgda;
import com.midevo.evvirex.item.model.Modelgdb;
import com.midevo.evvirex.item.model.Modelgdh;
import com.midevo.evvirex.item.model.Modelgdl;
import com.midevo.evvirex.item.model.ValkyrieWingsModel;
import com.midevo.evvirex.particle.CinderSoulFlameParticle;
import com.midevo.evvirex.particle.ColorFlameIncineratorParticle;
import com.midevo.evvirex.particle.ColorFlameParticle;
import com.midevo.evvirex.particle.ExcaliburAirParticle;
import com.midevo.evvirex.particle.ExcaliburBeamParticle;
import com.midevo.evvirex.particle.ExcaliburWindParticle;
import com.midevo.evvirex.particle.ExcaliburWind_1Particle;
import com.midevo.evvirex.particle.FieryDaggerParticle;
import com.midevo.evvirex.particle.GlowRoarParticle;
import com.midevo.evvirex.particle.JudgementCutPurpleParticle;
import com.midevo.evvirex.particle.OceanFlameParticle;
import com.midevo.evvirex.particle.SoulFlameParticle;
import com.midevo.evvirex.particle.StaticFlameTrailParticle;
import com.midevo.evvirex.particle.StaticSoulFlameTrailParticle;
import com.midevo.evvirex.particle.SymmetrySpearLaserParticle;
import com.midevo.evvirex.particle.VoidFlameParticle;
import com.midevo.littlesun.entity.AbyssWatcherCopyFor.AbyssWatcherCopyForRenderer;
import com.midevo.littlesun.entity.Doppelganger.DoppelgangerRenderer;
import com.midevo.littlesun.entity.EntityExcaliburUltimate.ExcaliburUltimateRenderer;
import com.midevo.littlesun.entity.SuperNova.RenderSuperNova;
import com.midevo.littlesun.entity.TachiSlash.TachiSlashRenderer;
import com.midevo.littlesun.entity.ai.avatar_of_the_end.client.PAvatarOfTheEndRenderer;
import com.midevo.littlesun.entity.cataclysm.FlareBomb.FlareBombRenderer;
import com.midevo.littlesun.entity.cataclysm.IgnisFireball.IgnisFireballRenderer;
import com.midevo.littlesun.entity.cataclysm.LightningSpear.LightningSpearRenderer;
import com.midevo.littlesun.entity.cataclysm.SandstormProjectile.SandstormProjectileRenderer;
import com.midevo.littlesun.entity.cataclysm.WaterSpear.OceanSpearRenderer;
import com.midevo.littlesun.entity.ironsspellbooks.IcicleProjectile.IcicleRenderer;
import com.midevo.littlesun.entity.ironsspellbooks.disillusion.DisillusionRenderer;
import com.midevo.littlesun.entity.ironsspellbooks.fiery_dagger.DuelFieryDaggerRenderer;
import com.midevo.littlesun.entity.ironsspellbooks.flame_strike.FlameStrikeRenderer;
import com.midevo.littlesun.particle.FlameParticle;
import com.midevo.littlesun.particle.FlameParticleX;
import com.midevo.littlesun.particle.LightningParticle;
import com.midevo.littlesun.particle.LightningStormParticle;
import com.midevo.littlesun.particle.parry.DuelParryFlashMainParticle;
import com.midevo.littlesun.particle.parry.DuelParryFlashMainRenderParticle;
import com.github.L_Ender.cataclysm.client.render.entity.RendererNull;
import com.github.L_Ender.cataclysm.client.render.entity.Storm_Serpent_Renderer;
import com.github.L_Ender.cataclysm.client.render.entity.Void_Howitzer_Renderer;
import com.github.L_Ender.cataclysm.client.render.entity.Void_Rune_Renderer;
import com.evvirex.duel_dimension.init.DDEntities;
import com.evvirex.duel_dimension.init.DDMeshes;

import io.redspace.ironsspellbooks.entity.spells.fireball.FireballRenderer;
import io.redspace.ironsspellbooks.entity.spells.gust.GustRenderer;
import io.redspace.ironsspellbooks.entity.spells.sunbeam.SunbeamRenderer;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;

/**
 * `bus = MOD` routes the lifecycle and registration events below to these methods rather than
 * gameplay events, and `value = Dist.CLIENT` keeps the subscription off dedicated servers, where
 * the renderer and particle classes imported here must not load. The `modid` must equal the mod's
 * own id for Forge to attach this class.
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {
    private void onClientSetup(FMLClientSetupEvent event) {
        ExcaliburAnimations.LoadCamAnims();
    }

    /**
     * Each call pairs a layer location with a factory for its layer definition. The factory is not
     * run here; the game calls it later when it bakes the model set, and a renderer or armor model
     * can only bake a location that was paired here.
     */
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(Modelgdl.LAYER_LOCATION, Modelgdl::createBodyLayer);
        event.registerLayerDefinition(Modelgdb.LAYER_LOCATION, Modelgdb::createBodyLayer);
        event.registerLayerDefinition(Modelgdh.LAYER_LOCATION, Modelgdh::createBodyLayer);
        event.registerLayerDefinition(Modelgda.LAYER_LOCATION, Modelgda::createBodyLayer);
        // Each armor set is split into four model classes, one per worn piece, and each piece has
        // its own layer location. Adding or renaming a piece class therefore needs its own line in
        // this list.
        event.registerLayerDefinition(DeadBoneDragon_boots.LAYER_LOCATION, DeadBoneDragon_boots::createBodyLayer);
        event.registerLayerDefinition(DeadBoneDragon_chestplate.LAYER_LOCATION, DeadBoneDragon_chestplate::createBodyLayer);
        event.registerLayerDefinition(DeadBoneDragon_helmet.LAYER_LOCATION, DeadBoneDragon_helmet::createBodyLayer);
        event.registerLayerDefinition(DeadBoneDragon_leggings.LAYER_LOCATION, DeadBoneDragon_leggings::createBodyLayer);
        event.registerLayerDefinition(HomelessKnight_boots.LAYER_LOCATION, HomelessKnight_boots::createBodyLayer);
        event.registerLayerDefinition(HomelessKnight_chestplate.LAYER_LOCATION, HomelessKnight_chestplate::createBodyLayer);
        event.registerLayerDefinition(HomelessKnight_helmet.LAYER_LOCATION, HomelessKnight_helmet::createBodyLayer);
        event.registerLayerDefinition(HomelessKnight_leggings.LAYER_LOCATION, HomelessKnight_leggings::createBodyLayer);
        event.registerLayerDefinition(CrucibleKinght_boots.LAYER_LOCATION, CrucibleKinght_boots::createBodyLayer);
        event.registerLayerDefinition(CrucibleKinght_chestplate.LAYER_LOCATION, CrucibleKinght_chestplate::createBodyLayer);
        event.registerLayerDefinition(CrucibleKinght_helmet.LAYER_LOCATION, CrucibleKinght_helmet::createBodyLayer);
        event.registerLayerDefinition(CrucibleKinght_leggings.LAYER_LOCATION, CrucibleKinght_leggings::createBodyLayer);
        // The wings model is a single layer rather than a four-piece set, and needs only this one
        // entry.
        event.registerLayerDefinition(ValkyrieWingsModel.LAYER_LOCATION, ValkyrieWingsModel::createBodyLayer);
    }

    /**
     * Two kinds of registration are mixed here. `registerSpriteSet` takes a constructor that
     * receives the sprite set loaded from the particle's JSON description, so those particle types
     * need a JSON file listing their textures. `registerSpecial` takes a ready provider instance
     * and uses no JSON sprite set.
     */
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(MideVoParticle.LIGHTNING_PARTICLE.get(), LightningParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.FLAME_PARTICLE.get(), FlameParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.FLAME_PARTICLEX.get(), FlameParticleX.Provider::new);
        // `Factory` and `GlowRoarFactory` differ from `Provider` only in name. Each is still a
        // constructor taking the sprite set, which is what `registerSpriteSet` expects.
        event.registerSpriteSet(MideVoParticle.LIGHTNING_STORM.get(), LightningStormParticle.Factory::new);
        event.registerSpriteSet(MideVoParticle.COLOR_FLAME.get(), ColorFlameParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.SOUL_FLAME.get(),SoulFlameParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.CINDER_SOUL_FLAME.get(),CinderSoulFlameParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.STATIC_SOUL_FLAME_TRAIL.get(), StaticSoulFlameTrailParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.STATIC_FLAME_TRAIL.get(), StaticFlameTrailParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.VOID_FLAME.get(), VoidFlameParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.GLOW_ROAR.get(), GlowRoarParticle.GlowRoarFactory::new);
        event.registerSpriteSet(MideVoParticle.OCEAN_FLAME.get(), OceanFlameParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.EXCALIBUR_BEAM.get(), ExcaliburBeamParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.LIGHTNING_PARTICLE.get(), LightningParticle.Provider::new);
        // A single `Provider` object is built once here, and that one instance serves every
        // particle of this type spawned on the client.
        event.registerSpecial(MideVoParticle.DUEL_PARRY_FLASH_MAIN.get(), new DuelParryFlashMainParticle.Provider());
        // The flash uses two particle types: the main one above is registered as special, while
        // its render counterpart goes through a sprite set like the others.
        event.registerSpriteSet(MideVoParticle.DUEL_PARRY_FLASH_MAIN_RENDER.get(), DuelParryFlashMainRenderParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.EXCALIBUR_AIR.get(), ExcaliburAirParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.EXCALIBUR_WIND.get(), ExcaliburWindParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.EXCALIBUR_WIND_1.get(), ExcaliburWind_1Particle.Provider::new);
        event.registerSpriteSet(MideVoParticle.COLOR_FLAME_INCINATOR.get(), ColorFlameIncineratorParticle.Provider::new);
        event.registerSpriteSet(MideVoParticle.JUDGEMENT_CUT_PARTICLE_PURPLE.get(), JudgementCutPurpleParticle.Provider::new);
        // One particle class supplies three nested provider classes. Each of the three laser types
        // gets its own provider instance, so the look of each type comes from the provider chosen
        // here rather than from particle data.
        event.registerSpecial(MideVoParticle.SYMMETRY_SPEAR_LASER_GLOW.get(), new SymmetrySpearLaserParticle.GlowProvider());
        event.registerSpecial(MideVoParticle.SYMMETRY_SPEAR_LASER_GOLD.get(), new SymmetrySpearLaserParticle.GoldProvider());
        event.registerSpecial(MideVoParticle.SYMMETRY_SPEAR_LASER_WHITE.get(), new SymmetrySpearLaserParticle.WhiteProvider());
        // The dagger trail particle is registered here, and the dagger entity that uses the same
        // name gets its renderer in `registerRenderers` below.
        event.registerSpriteSet(MideVoParticle.FIERY_DAGGER_TRAIL.get(), FieryDaggerParticle.Provider::new);
    }

    /**
     * Each call pairs an entity type, or a block-entity type, with a factory that takes the
     * renderer context. The game calls those factories when it builds its renderers, not during
     * this event. Every entity type the client may see should have an entry here, including types
     * meant to stay invisible.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The block-entity type is registered through a separate method that takes a block-entity
        // renderer factory; the other lines use the entity renderer method.
        event.registerBlockEntityRenderer(MideVoModBlockEntities.PUDUAN.get(), PuduanBlockRenderer::new);
        // `NoopRenderer` comes from the base game and draws nothing. These entity types get a
        // renderer entry so the client has one to look up, but they show no model.
        event.registerEntityRenderer(MideVoEntities.ElEMENT_BOTTLE_EVENT.get(), NoopRenderer::new);
        event.registerEntityRenderer(MideVoEntities.THE_INCINATOR_FIST1_P1.get(), NoopRenderer::new);
        event.registerEntityRenderer(MideVoEntities.THE_INCINATOR_FIST1_P2.get(), NoopRenderer::new);
        event.registerEntityRenderer(MideVoEntities.THE_INCINATOR_FIST2_P2.get(), NoopRenderer::new);
        event.registerEntityRenderer(MideVoEntities.VOID_FIST.get(), NoopRenderer::new);
        event.registerEntityRenderer(MideVoEntities.OCEAN_FIST.get(), NoopRenderer::new);
        // From here the lines mix renderers from this mod's own packages with renderers reused
        // from other mods, picked per entity type.
        event.registerEntityRenderer(MideVoEntities.TACHI_SLASH.get(), TachiSlashRenderer::new);
        event.registerEntityRenderer(MideVoEntities.MOONVEIL_SLASH_VERTICAL.get(), NoopRenderer::new);
        event.registerEntityRenderer(MideVoEntities.MOONVEIL_SLASH_HORIZONTAL.get(), NoopRenderer::new);
        event.registerEntityRenderer(MideVoEntities.EXCALIBUR.get(), NoopRenderer::new);
        event.registerEntityRenderer(MideVoEntities.EXCALIBUR2.get(), NoopRenderer::new);
        event.registerEntityRenderer(MideVoEntities.LIGHTNING_SPEAR.get(), LightningSpearRenderer::new);
        // Some types use the no-output `NoopRenderer` and others use Cataclysm's `RendererNull`.
        // Each type keeps whichever renderer is named on its line.
        event.registerEntityRenderer(MideVoEntities.LIGHTNING_STORM.get(), RendererNull::new);
        event.registerEntityRenderer(MideVoEntities.STOMP_AOE.get(), RendererNull::new);
        event.registerEntityRenderer(MideVoEntities.EARTHQUAKE_AOE.get(), RendererNull::new);
        event.registerEntityRenderer(MideVoEntities.SANDSTORM_PROJECTILE.get(), SandstormProjectileRenderer::new);
        // The beam, greatsword and thunder renderers come from this mod's event engine package and
        // are bound one-to-one to their entity types.
        event.registerEntityRenderer(MideVoEntities.EXCALIBUR_BEAM.get(), RendererExcaliburBeam::new);
        event.registerEntityRenderer(MideVoEntities.LIGHTNING_BEAM.get(), RendererLightningBeam::new);
        event.registerEntityRenderer(MideVoEntities.GOLDEN_FLAME_GREATSWORD.get(), RendererGoldenFlameGreatsword::new);
        event.registerEntityRenderer(MideVoEntities.DRAGON_THUNDER_RED.get(), RendererDragonThunderRed::new);
        event.registerEntityRenderer(MideVoEntities.GOLDEN_FLAME_GREATSWORD_FINISH.get(), RendererGoldenFlameGreatswordFinish::new);
        // `DOPPELGANGER` also gets an Epic Fight patched renderer in `onPatchedRenderer`. This
        // plain entry is the renderer the client uses whenever the patched one is not used.
        event.registerEntityRenderer(MideVoEntities.DOPPELGANGER.get(), DoppelgangerRenderer::new);
        event.registerEntityRenderer(MideVoEntities.FLARE_BOMB.get(), FlareBombRenderer::new);
        event.registerEntityRenderer(MideVoEntities.SUPER_NOVA.get(), RenderSuperNova::new);
        event.registerEntityRenderer(MideVoEntities.IGNIS_FIREBALL.get(), IgnisFireballRenderer::new);
        // The bone tracker renderer comes from the same engine package as the beam renderers
        // above.
        event.registerEntityRenderer(MideVoEntities.BONE_TRACKER.get(), RendererBoneTracker::new);
        event.registerEntityRenderer(MideVoEntities.ICICLE_PROJECTILE.get(), IcicleRenderer::new);
        event.registerEntityRenderer(MideVoEntities.EXCALIBUR_ULTIMATE.get(), ExcaliburUltimateRenderer::new);
        event.registerEntityRenderer(MideVoEntities.EXCALIBUR_AIR.get(), RendererNull::new);
        event.registerEntityRenderer(MideVoEntities.FLAME_STRIKE.get(), FlameStrikeRenderer::new);
        // Like the other `RendererNull` lines, these two skill entities get a renderer entry even
        // though they are tied to skills rather than visible objects.
        event.registerEntityRenderer(MideVoEntities.INSTANT_DRAW.get(), RendererNull::new);
        event.registerEntityRenderer(MideVoEntities.FROZEN_NARAKA_SKILL.get(), RendererNull::new);
        event.registerEntityRenderer(MideVoEntities.OCEAN_SPEAR.get(), OceanSpearRenderer::new);
        // Renderers from Cataclysm and Iron's Spellbooks are reused for this mod's entity types.
        // Each line compiles only while the MideVo entity class is one the reused renderer's
        // type parameter accepts. Changing those entity classes' hierarchy breaks these
        // registrations.
        event.registerEntityRenderer(MideVoEntities.VOID_RUNE.get(), Void_Rune_Renderer::new);
        event.registerEntityRenderer(MideVoEntities.VOID_HOWITZER.get(), Void_Howitzer_Renderer::new);
        // A lambda is needed because this renderer's constructor takes a float after the context,
        // and a constructor reference could not supply it. Every `CORE_FIREBALL` renderer is built
        // with `1.25f`.
        event.registerEntityRenderer(MideVoEntities.CORE_FIREBALL.get(), context -> new FireballRenderer(context, 1.25f));
        event.registerEntityRenderer(MideVoEntities.DUEL_SUNBEAM.get(), SunbeamRenderer::new);
        event.registerEntityRenderer(MideVoEntities.DUEL_GUST_COLLIDER.get(), GustRenderer::new);
        event.registerEntityRenderer(MideVoEntities.OCEAN_SERPENT.get(), Storm_Serpent_Renderer::new);
        // The chain lightning type uses the base game's no-op renderer even though it sits among
        // the reused spell renderers.
        event.registerEntityRenderer(MideVoEntities.DUEL_CHAIN_LIGHTNING.get(), NoopRenderer::new);
        event.registerEntityRenderer(MideVoEntities.FIERY_DAGGER.get(), DuelFieryDaggerRenderer::new);
        event.registerEntityRenderer(MideVoEntities.DISILLUSION.get(), DisillusionRenderer::new);
        // Like `DOPPELGANGER`, this type is also registered in `onPatchedRenderer` below, so both
        // handlers must keep listing it when the type is renamed or removed.
        event.registerEntityRenderer(MideVoEntities.ABYSS_WATCHER_COPY_FOR.get(), AbyssWatcherCopyForRenderer::new);
    }

    /**
     * Each call pairs an entity type with a function that builds an Epic Fight patched renderer
     * for it. The lambdas capture `event` and read `event.getContext()` when they run. Each one
     * builds the renderer and then calls `initLayerLast`, and the value of that chained call is
     * what the function returns. Apart from the renderer class in one line, the lines differ only
     * in the entity type and the mesh argument.
     */
    @SubscribeEvent
    public static void onPatchedRenderer(PatchedRenderersEvent.Add event) {
        // The golem types from the `BTEntityType` registry share `Meshes.BIPED_OLD_TEX`.
        // `END_GOLEM` is added further down with the same mesh.
        event.addPatchedEntityRenderer(BTEntityType.LAND_GOLEM.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(BTEntityType.OCEAN_GOLEM.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(BTEntityType.NETHER_GOLEM.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(BTEntityType.CORE_GOLEM.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        // These types from the duel dimension registry use `Meshes.SKELETON`. `INFERNAL_VANGUARD`
        // below uses the same mesh.
        event.addPatchedEntityRenderer(DDEntities.WHITE_SHADOW.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.SKELETON, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.WHITE_SHADOW_COPY_FORM.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.SKELETON, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.ELITE_SKELETON.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.SKELETON, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.GOLDEN_FLAME.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.SKELETON, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        // This patched entry works alongside the plain `DoppelgangerRenderer` registered in
        // `registerRenderers`, and it uses the `BIPED` mesh rather than `BIPED_OLD_TEX`.
        event.addPatchedEntityRenderer(MideVoEntities.DOPPELGANGER.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        // The valkyrie and Aelvia types use `Meshes.ALEX`; two further `ALEX` users appear further
        // down.
        event.addPatchedEntityRenderer(DDEntities.VALKYRIE_QUEEN.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.ALEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        // This is the only line that builds a renderer class other than `PHumanoidRenderer`.
        // `PAvatarOfTheEndRenderer` is constructed with the same three arguments and chained
        // through `initLayerLast` in the same way.
        event.addPatchedEntityRenderer(DDEntities.AVATAR_OF_THE_END.get(), (entityType) -> new PAvatarOfTheEndRenderer(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.VALKYRIE_LANCE.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.ALEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.VALKYRIE_KATANA.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.ALEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.AELVIA_A.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.ALEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.AELVIA_B.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.ALEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));

        // The ember knight uses the same mesh as the golems, while the sky golem on the next line
        // is the only type given a mesh from the `DDMeshes` class instead of Epic Fight's
        // `Meshes`.
        event.addPatchedEntityRenderer(DDEntities.EMBER_KNIGHT.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.SKY_GOLEM.get(), (entityType) -> new PHumanoidRenderer<>(DDMeshes.SKY_GOLEM_MESH, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(BTEntityType.END_GOLEM.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.INFERNAL_VANGUARD.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.SKELETON, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));

        // `ABYSS_WATCHER` and `ABYSS_WATCHER_COPY_FOR` both use `Meshes.ALEX`, while the
        // `KING_ARTHUR_SHADOW` type between them uses `BIPED`.
        event.addPatchedEntityRenderer(DDEntities.ABYSS_WATCHER.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.ALEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.KING_ARTHUR_SHADOW.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        // This patched entry works alongside the plain `AbyssWatcherCopyForRenderer` registered in
        // `registerRenderers`.
        event.addPatchedEntityRenderer(MideVoEntities.ABYSS_WATCHER_COPY_FOR.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.ALEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        // The lines that use `EntityType` field constants patch base-game entity types rather than
        // mod types. These fields are plain static constants, so no `.get()` is needed, and each
        // line picks its mesh the same way as the mod types.
        event.addPatchedEntityRenderer(EntityType.f_20501_, (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.DROWNED.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(EntityType.f_20458_, (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(EntityType.f_20497_, (entityType) -> new PHumanoidRenderer<>(Meshes.SKELETON, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        // Besides the humanoid, skeleton and Alex meshes, this base-game type uses
        // `Meshes.ILLAGER` and the next two use `Meshes.PIGLIN`.
        event.addPatchedEntityRenderer(EntityType.f_20493_, (entityType) -> new PHumanoidRenderer<>(Meshes.ILLAGER, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(EntityType.f_20511_, (entityType) -> new PHumanoidRenderer<>(Meshes.PIGLIN, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(EntityType.f_20512_, (entityType) -> new PHumanoidRenderer<>(Meshes.PIGLIN, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(EntityType.f_20531_, (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(EntityType.f_20524_, (entityType) -> new PHumanoidRenderer<>(Meshes.SKELETON, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        // The last three duel dimension types return to `Meshes.BIPED_OLD_TEX`, like the golems at
        // the top of this method.
        event.addPatchedEntityRenderer(DDEntities.GRAY.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.ASTON.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        event.addPatchedEntityRenderer(DDEntities.ANDRE.get(), (entityType) -> new PHumanoidRenderer<>(Meshes.BIPED_OLD_TEX, event.getContext(), entityType).initLayerLast(event.getContext(), entityType));

    }
}
