/*
 * Before a player is drawn, translates the pose stack by a correction from
 * QingLongRiderFrameCache. This happens only when the player's m_20202_ entity is a QingLongEntity
 * and that entity's m_20363_ check passes for the player.
 */
package com.evvirex.duel_dimension.client;

import com.evvirex.duel_dimension.client.renderer.qinglong.QingLongRiderFrameCache;
import com.evvirex.duel_dimension.entity.qinglong.QingLongEntity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "duel_dimension", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class QingLongRiderRenderHandler {
	/**
	 * This threshold is compared with the correction's m_82556_ value, so tiny corrections skip
	 * the translate call.
	 */
	private static final double MIN_CORRECTION_SQR = 1.0E-10D;

	private QingLongRiderRenderHandler() {
	}

	@SubscribeEvent
	public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
		Player player = event.getEntity();
		if (player.m_20202_() instanceof QingLongEntity dragon && dragon.m_20363_(player)) {
			// The partial tick is passed through so the correction is computed for the same
			// in-between frame that is being drawn.
			Vec3 correction = QingLongRiderFrameCache.getRiderRenderCorrection(dragon, player, event.getPartialTick());
			if (correction.m_82556_() > MIN_CORRECTION_SQR) {
				event.getPoseStack().m_85837_(correction.f_82479_, correction.f_82480_, correction.f_82481_);
			}
		}
	}
}
