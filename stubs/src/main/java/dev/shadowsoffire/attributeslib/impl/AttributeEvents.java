// Stand-in for Apothic Attributes's AttributeEvents: only what the modpack calls.
package dev.shadowsoffire.attributeslib.impl;

public class AttributeEvents {
}
