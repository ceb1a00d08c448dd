// Stand-in for Forge's VersionInfo: only what the modpack calls.
package net.minecraftforge.fml.loading;

public record VersionInfo(String mcVersion, String forgeVersion) {
}
