// Stand-in for Apothic Attributes's IFormattableAttribute: only what the modpack calls.
package dev.shadowsoffire.attributeslib.api;

public class IFormattableAttribute {
}
