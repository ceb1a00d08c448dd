/*
 * Binds each of the mod's entity types to a renderer factory once, when the client setup event
 * fires on the mod event bus. The single handler walks a fixed list of pairs. Each pair reads an
 * entity type from DDEntities and passes a renderer constructor reference for it. The pairs do not
 * depend on each other, so a new entity needs one more call here plus the import of its renderer
 * class. Boss entities are paired with renderers here, and so are the Qing Long skill sub-entities
 * and the alternate forms.
 */
package com.evvirex.duel_dimension.client;

import com.evvirex.duel_dimension.client.renderer.AbyssWatcherRenderer;
import com.evvirex.duel_dimension.client.renderer.AelviaARenderer;
import com.evvirex.duel_dimension.client.renderer.AelviaBRenderer;
import com.evvirex.duel_dimension.client.renderer.AndreRenderer;
import com.evvirex.duel_dimension.client.renderer.AstonRenderer;
import com.evvirex.duel_dimension.client.renderer.AvatarOfTheEndRenderer;
import com.evvirex.duel_dimension.client.renderer.DarkVanguardGreatswordRenderer;
import com.evvirex.duel_dimension.client.renderer.DarkVanguardKatanaRenderer;
import com.evvirex.duel_dimension.client.renderer.DarkVanguardLongswordRenderer;
import com.evvirex.duel_dimension.client.renderer.DarkVanguardRenderer;
import com.evvirex.duel_dimension.client.renderer.DarkVanguardSpearRenderer;
import com.evvirex.duel_dimension.client.renderer.DrownedRenderer;
import com.evvirex.duel_dimension.client.renderer.EliteSkeletonRenderer;
import com.evvirex.duel_dimension.client.renderer.EmberKnightRenderer;
import com.evvirex.duel_dimension.client.renderer.EstelleRenderer;
import com.evvirex.duel_dimension.client.renderer.FreyaRenderer;
import com.evvirex.duel_dimension.client.renderer.GoldenFlameRenderer;
import com.evvirex.duel_dimension.client.renderer.GrayRenderer;
import com.evvirex.duel_dimension.client.renderer.InfernalVanguardRenderer;
import com.evvirex.duel_dimension.client.renderer.KingArthurShadowRenderer;
import com.evvirex.duel_dimension.client.renderer.MerlinRenderer;
import com.evvirex.duel_dimension.client.renderer.OceanGolemRenderer;
import com.evvirex.duel_dimension.client.renderer.PeterPiglinRenderer;
import com.evvirex.duel_dimension.client.renderer.RodeRenderer;
import com.evvirex.duel_dimension.client.renderer.SandSpearRenderer;
import com.evvirex.duel_dimension.client.renderer.SkyGolemRenderer;
import com.evvirex.duel_dimension.client.renderer.SunGolemRenderer;
import com.evvirex.duel_dimension.client.renderer.ValkyrieKatanaEliteRenderer;
import com.evvirex.duel_dimension.client.renderer.ValkyrieKatanaRenderer;
import com.evvirex.duel_dimension.client.renderer.ValkyrieLanceEliteRenderer;
import com.evvirex.duel_dimension.client.renderer.ValkyrieLanceRenderer;
import com.evvirex.duel_dimension.client.renderer.ValkyrieQueenRenderer;
import com.evvirex.duel_dimension.client.renderer.VeyrmRenderer;
import com.evvirex.duel_dimension.client.renderer.VillageElderRenderer;
import com.evvirex.duel_dimension.client.renderer.WhiteShadowCopyFormRenderer;
import com.evvirex.duel_dimension.client.renderer.WhiteShadowRenderer;
import com.evvirex.duel_dimension.client.renderer.XiaoRenderer;
import com.evvirex.duel_dimension.client.renderer.qinglong.QingLongLightningRenderer;
import com.evvirex.duel_dimension.client.renderer.qinglong.QingLongOrbRenderer;
import com.evvirex.duel_dimension.client.renderer.qinglong.QingLongRenderer;
import com.evvirex.duel_dimension.client.renderer.qinglong.QingLongRockSpikeRenderer;
import com.evvirex.duel_dimension.client.renderer.qinglong.QingLongSkillRenderer;
import com.evvirex.duel_dimension.client.renderer.qinglong.QingLongTornadoRenderer;
import com.evvirex.duel_dimension.init.DDEntities;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * The subscription is limited to the physical client and the mod bus. A dedicated server never
 * loads this class, so the renderer imports and the client-side EntityRenderers class stay off the
 * server.
 */
@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * This runs during client setup, after the mod lifecycle has filled the registries, which is
     * why every DDEntities entry can be read with get() here. The constructor references are not
     * invoked in this method. They are handed over as factories, and the game builds renderer
     * instances from them when it sets up entity rendering.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(FMLClientSetupEvent event) {
        // Qing Long
        EntityRenderers.m_174036_(DDEntities.QING_LONG.get(), QingLongRenderer::new);

        // Qing Long skills
        EntityRenderers.m_174036_(DDEntities.QING_LONG_SKILL.get(), QingLongSkillRenderer::new);
        // The orb, tornado, rock spike and lightning are separate entity types, and renderers are
        // keyed by exact entity type. Each one therefore needs its own line, even though they all
        // belong to Qing Long.
        EntityRenderers.m_174036_(DDEntities.QING_LONG_ORB.get(), QingLongOrbRenderer::new);
        // The call only records the pair. Nothing here checks that every entity type of the mod
        // has been given a renderer.
        EntityRenderers.m_174036_(DDEntities.QING_LONG_TORNADO.get(), QingLongTornadoRenderer::new);
        EntityRenderers.m_174036_(DDEntities.QING_LONG_ROCK_SPIKE.get(), QingLongRockSpikeRenderer::new);
        EntityRenderers.m_174036_(DDEntities.QING_LONG_LIGHTNING.get(), QingLongLightningRenderer::new);

        // White Shadow
        EntityRenderers.m_174036_(DDEntities.WHITE_SHADOW_COPY_FORM.get(), WhiteShadowCopyFormRenderer::new);
        // The copy form is a distinct type from the main White Shadow and has its own renderer
        // class, so neither entry covers the other.
        EntityRenderers.m_174036_(DDEntities.WHITE_SHADOW.get(), WhiteShadowRenderer::new);

        // Golden Flame
        EntityRenderers.m_174036_(DDEntities.GOLDEN_FLAME.get(), GoldenFlameRenderer::new);

        // Sand Spear
        EntityRenderers.m_174036_(DDEntities.SAND_SPEAR.get(), SandSpearRenderer::new);

        // Valkyrie Queen
        EntityRenderers.m_174036_(DDEntities.VALKYRIE_QUEEN.get(), ValkyrieQueenRenderer::new);

        // Valkyrie Lance
        EntityRenderers.m_174036_(DDEntities.VALKYRIE_LANCE.get(), ValkyrieLanceRenderer::new);

        // Valkyrie Katana
        EntityRenderers.m_174036_(DDEntities.VALKYRIE_KATANA.get(), ValkyrieKatanaRenderer::new);

        // Valkyrie Elite Lance
        EntityRenderers.m_174036_(DDEntities.VALKYRIE_LANCE_ELITE.get(), ValkyrieLanceEliteRenderer::new);

        // Valkyrie Elite Katana
        EntityRenderers.m_174036_(DDEntities.VALKYRIE_KATANA_ELITE.get(), ValkyrieKatanaEliteRenderer::new);

        // Elite Skeleton
        EntityRenderers.m_174036_(DDEntities.ELITE_SKELETON.get(), EliteSkeletonRenderer::new);

        // Dark Vanguard
        EntityRenderers.m_174036_(DDEntities.DARK_VANGUARD.get(), DarkVanguardRenderer::new);

        // Infernal Vanguard
        EntityRenderers.m_174036_(DDEntities.INFERNAL_VANGUARD.get(), InfernalVanguardRenderer::new);

        // Dark Vanguard - Longsword
        EntityRenderers.m_174036_(DDEntities.DARK_VANGUARD_LONGSWORD.get(), DarkVanguardLongswordRenderer::new);

        // Dark Vanguard - Katana
        EntityRenderers.m_174036_(DDEntities.DARK_VANGUARD_KATANA.get(), DarkVanguardKatanaRenderer::new);

        // Dark Vanguard - Greatsword
        EntityRenderers.m_174036_(DDEntities.DARK_VANGUARD_GREATSWORD.get(), DarkVanguardGreatswordRenderer::new);

        // Dark Vanguard - Spear
        EntityRenderers.m_174036_(DDEntities.DARK_VANGUARD_SPEAR.get(), DarkVanguardSpearRenderer::new);

        // Drowned
        EntityRenderers.m_174036_(DDEntities.DROWNED.get(), DrownedRenderer::new);

        // Estelle
        EntityRenderers.m_174036_(DDEntities.ESTELLE.get(), EstelleRenderer::new);

        // Veyrm
        EntityRenderers.m_174036_(DDEntities.VEYRM.get(), VeyrmRenderer::new);

        // Ember Knight
        EntityRenderers.m_174036_(DDEntities.EMBER_KNIGHT.get(), EmberKnightRenderer::new);

        // Sky Golem
        EntityRenderers.m_174036_(DDEntities.SKY_GOLEM.get(), SkyGolemRenderer::new);

        // Ocean Golem
        EntityRenderers.m_174036_(DDEntities.OCEAN_GOLEM.get(), OceanGolemRenderer::new);

        // Aston
        EntityRenderers.m_174036_(DDEntities.ASTON.get(), AstonRenderer::new);

        EntityRenderers.m_174036_(DDEntities.VEYRM.get(), VeyrmRenderer::new);

        // Rode
        EntityRenderers.m_174036_(DDEntities.RODE.get(), RodeRenderer::new);

        // Freya
        EntityRenderers.m_174036_(DDEntities.FREYA.get(), FreyaRenderer::new);

        // Gray
        EntityRenderers.m_174036_(DDEntities.GRAY.get(), GrayRenderer::new);

        // Sun Golem
        EntityRenderers.m_174036_(DDEntities.SUN_GOLEM.get(), SunGolemRenderer::new);

        // Village Elder
        EntityRenderers.m_174036_(DDEntities.VILLAGE_ELDER.get(), VillageElderRenderer::new);

        // Peter
        EntityRenderers.m_174036_(DDEntities.PETER.get(), PeterPiglinRenderer::new);

        // Xiao
        EntityRenderers.m_174036_(DDEntities.XIAO.get(), XiaoRenderer::new);

        // Andre
        EntityRenderers.m_174036_(DDEntities.ANDRE.get(), AndreRenderer::new);

        // Aelvia A & B
        EntityRenderers.m_174036_(DDEntities.AELVIA_A.get(), AelviaARenderer::new);
        // Aelvia A and B are two entity types, each paired with its own renderer class. Swapping
        // the two constructor references would draw each type with the other's renderer.
        EntityRenderers.m_174036_(DDEntities.AELVIA_B.get(), AelviaBRenderer::new);

        // Merlin
        EntityRenderers.m_174036_(DDEntities.MERLIN.get(), MerlinRenderer::new);

        // King Arthur Shadow
        EntityRenderers.m_174036_(DDEntities.KING_ARTHUR_SHADOW.get(), KingArthurShadowRenderer::new);

        // Abyss Watcher
        EntityRenderers.m_174036_(DDEntities.ABYSS_WATCHER.get(), AbyssWatcherRenderer::new);

        // Avatar of the End
        EntityRenderers.m_174036_(DDEntities.AVATAR_OF_THE_END.get(), AvatarOfTheEndRenderer::new);
    }
}
