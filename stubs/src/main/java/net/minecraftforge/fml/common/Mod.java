// Stand-in for Forge's Mod: only what the modpack calls.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface EventBusSubscriber {
        public static class Bus {
        }
    }
}
