// Stand-in for Minecraft's PortalInfo: only what the modpack calls.
package net.minecraft.world.level.portal;

public class PortalInfo {
}
