// Stand-in for Forge's ServerLifecycleHooks: only what the modpack calls.
package net.minecraftforge.server;

public class ServerLifecycleHooks {
}
