// Stand-in for Iron's Spellbooks's PacketDistributor: only what the modpack calls.
package io.redspace.ironsspellbooks.setup;

public class PacketDistributor {
}
