// Stand-in for Invincible's InvincibleKeyMappings: only what the modpack calls.
package com.p1nero.invincible.client;

import net.minecraft.client.KeyMapping;

/** The four combo keys (unbound by default). */
public class InvincibleKeyMappings {
    public static final KeyMapping KEY1 = new KeyMapping("key.invincible.key1", -1, "key.invincible.category");
    public static final KeyMapping KEY2 = new KeyMapping("key.invincible.key2", -1, "key.invincible.category");
    public static final KeyMapping KEY3 = new KeyMapping("key.invincible.key3", -1, "key.invincible.category");
    public static final KeyMapping KEY4 = new KeyMapping("key.invincible.key4", -1, "key.invincible.category");
}
