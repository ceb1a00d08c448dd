// Stand-in for Forge's IForgeMenuType: only what the modpack calls.
package net.minecraftforge.common.extensions;

public class IForgeMenuType {
}
