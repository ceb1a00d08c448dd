// Stand-in for Apothic Attributes's AttributesGui: only what the modpack calls.
package dev.shadowsoffire.attributeslib.client;

public class AttributesGui {
}
