// Stand-in for Iron's Spellbooks's SyncManaPacket: only what the modpack calls.
package io.redspace.ironsspellbooks.network;

import io.redspace.ironsspellbooks.api.magic.MagicData;

/** Tells a client its player's mana. */
public class SyncManaPacket {
    private final float mana;

    public SyncManaPacket(MagicData magicData) {
        this.mana = magicData.getMana();
    }

    public float getMana() {
        return mana;
    }
}
