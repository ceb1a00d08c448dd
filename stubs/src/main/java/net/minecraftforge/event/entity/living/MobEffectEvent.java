// Stand-in for Forge's MobEffectEvent: only what the modpack calls.
package net.minecraftforge.event.entity.living;

public class MobEffectEvent {
    public static class Applicable {
    }
    public static class Expired {
    }
    public static class Remove {
    }
}
