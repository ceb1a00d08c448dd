// Stand-in for Invincible's InvinciblePlayer: only what the modpack calls.
package com.p1nero.invincible.capability;

/** A player's combo state: the phase the combo tree is in. */
public class InvinciblePlayer {
    private int phase;

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }
}
