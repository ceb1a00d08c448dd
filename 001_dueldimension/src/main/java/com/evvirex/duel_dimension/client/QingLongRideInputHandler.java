/*
 * On each client tick where the local player's m_20202_ entity is a QingLongEntity, reads the
 * player's strafe, forward, jump and sprint input. It applies that input to the dragon on the
 * client straight away and sends the same values to the server in a PacketQingLongRideInput.
 */
package com.evvirex.duel_dimension.client;

import com.evvirex.duel_dimension.entity.qinglong.QingLongEntity;
import com.evvirex.duel_dimension.network.NetworkHandler;
import com.evvirex.duel_dimension.network.PacketQingLongRideInput;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "duel_dimension", value = Dist.CLIENT)
public final class QingLongRideInputHandler {
	private QingLongRideInputHandler() {
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Only the END phase is handled, so input is forwarded once per tick rather than twice.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}

		Minecraft minecraft = Minecraft.m_91087_();
		LocalPlayer player = minecraft.f_91074_;
		if (player == null || !(player.m_20202_() instanceof QingLongEntity dragon)) {
			return;
		}

		float strafe = player.f_108618_.f_108566_;
		float forward = player.f_108618_.f_108567_;
		boolean jumping = player.f_108618_.f_108572_;
		boolean sprinting = minecraft.f_91066_.f_92091_.m_90857_();
		dragon.acceptRideInput(player, strafe, forward, jumping, sprinting);

		// The packet is sent every tick while the check above passes, even when the input has not
		// changed. The dragon's m_19879_ value is included so the server can find the same entity.
		NetworkHandler.INSTANCE.sendToServer(new PacketQingLongRideInput(
				dragon.m_19879_(),
				strafe,
				forward,
				jumping,
				sprinting
		));
	}
}
