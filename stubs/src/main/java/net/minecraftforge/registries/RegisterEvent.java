// Stand-in for Forge's RegisterEvent: only what the modpack calls.
package net.minecraftforge.registries;

public class RegisterEvent {
}
