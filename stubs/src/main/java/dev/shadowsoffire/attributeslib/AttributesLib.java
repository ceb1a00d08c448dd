// Stand-in for Apothic Attributes's AttributesLib: only what the modpack calls.
package dev.shadowsoffire.attributeslib;

/** Apothic Attributes' shared state: the attack strength of the attack being dealt. */
public class AttributesLib {
    public static float localAtkStrength = 1.0F;
}
