// Stand-in for Forge's Capability: only what the modpack calls.
package net.minecraftforge.common.capabilities;

/** A capability, named by its type. */
public class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }
}
