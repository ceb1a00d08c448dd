// Stand-in for Forge's RegisterParticleProvidersEvent: only what the modpack calls.
package net.minecraftforge.client.event;

public class RegisterParticleProvidersEvent {
}
