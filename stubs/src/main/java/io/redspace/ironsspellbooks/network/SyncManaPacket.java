// Stand-in for Iron's Spellbooks's SyncManaPacket: only what the modpack calls.
package io.redspace.ironsspellbooks.network;

public class SyncManaPacket {
}
