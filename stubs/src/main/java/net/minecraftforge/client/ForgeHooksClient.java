// Stand-in for Forge's ForgeHooksClient: only what the modpack calls.
package net.minecraftforge.client;

public class ForgeHooksClient {
}
