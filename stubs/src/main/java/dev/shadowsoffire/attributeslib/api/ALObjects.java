// Stand-in for Apothic Attributes's ALObjects: only what the modpack calls.
package dev.shadowsoffire.attributeslib.api;

public class ALObjects {
    public static class Attributes {
    }
    public static class DamageTypes {
    }
    public static class MobEffects {
        public static class DETONATION {
        }
    }
    public static class Tags {
    }
}
