// Stand-in for Invincible's InvincibleKeyMappings: only what the modpack calls.
package com.p1nero.invincible.client;

public class InvincibleKeyMappings {
}
