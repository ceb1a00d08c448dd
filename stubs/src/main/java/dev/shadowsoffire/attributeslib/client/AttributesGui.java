// Stand-in for Apothic Attributes's AttributesGui: only what the modpack calls.
package dev.shadowsoffire.attributeslib.client;

/** The attribute panel beside the inventory; remembers whether it was open. */
public class AttributesGui {
    public static boolean wasOpen = false;
}
