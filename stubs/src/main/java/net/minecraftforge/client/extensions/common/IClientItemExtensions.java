// Stand-in for Forge's IClientItemExtensions: only what the modpack calls.
package net.minecraftforge.client.extensions.common;

public class IClientItemExtensions {
}
