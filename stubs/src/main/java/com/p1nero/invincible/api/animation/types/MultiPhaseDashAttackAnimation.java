// Stand-in for Invincible's MultiPhaseDashAttackAnimation: only what the modpack calls.
package com.p1nero.invincible.api.animation.types;

public class MultiPhaseDashAttackAnimation {
}
