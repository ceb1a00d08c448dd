// Stand-in for Stars's StarsKey: only what the modpack calls.
package com.guhao.stars.regirster;

import net.minecraft.client.KeyMapping;

public class StarsKey {
    public static final KeyMapping INSPECT = new KeyMapping("key.stars.inspect", 73, "key.stars.category");
}
