// Stand-in for Invincible's ComboBasicAttack: only what the modpack calls.
package com.p1nero.invincible.skill;

public class ComboBasicAttack {
    public static class Builder {
    }
}
