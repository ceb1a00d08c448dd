// Stand-in for Minecraft's ClientboundStopSoundPacket: only what the modpack calls.
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
    public ClientboundStopSoundPacket(@Nullable ResourceLocation name, @Nullable SoundSource source) {
    }
}
