// Stand-in for Forge's DeferredRegister: only what the modpack calls.
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
