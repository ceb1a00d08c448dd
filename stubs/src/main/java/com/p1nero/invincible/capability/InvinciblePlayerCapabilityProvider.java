// Stand-in for Invincible's InvinciblePlayerCapabilityProvider: only what the modpack calls.
package com.p1nero.invincible.capability;

public class InvinciblePlayerCapabilityProvider {
}
