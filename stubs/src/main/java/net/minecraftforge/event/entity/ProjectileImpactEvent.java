// Stand-in for Forge's ProjectileImpactEvent: only what the modpack calls.
package net.minecraftforge.event.entity;

public class ProjectileImpactEvent {
}
