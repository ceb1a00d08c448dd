// Stand-in for Forge's CapabilityToken: only what the modpack calls.
package net.minecraftforge.common.capabilities;

/** Subclassed anonymously so that its type argument names the capability's type. */
public abstract class CapabilityToken<T> {
}
