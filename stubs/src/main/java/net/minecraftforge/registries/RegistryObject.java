// Stand-in for Forge's RegistryObject: only what the modpack calls.
package net.minecraftforge.registries;

public class RegistryObject<T> {
}
