// Stand-in for Forge's PartEntity: only what the modpack calls.
package net.minecraftforge.entity;

public class PartEntity<T> {
}
