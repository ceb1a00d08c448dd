// Stand-in for Apothic Attributes's AttributesLib: only what the modpack calls.
package dev.shadowsoffire.attributeslib;

public class AttributesLib {
}
