// Stand-in for Mowzie's Mobs's RibbonComponent: only what the modpack calls.
package com.bobmowzie.mowziesmobs.client.particle.util;

public class RibbonComponent {
    public static class PropertyOverLength {
        public static class EnumRibbonProperty {
        }
    }
}
