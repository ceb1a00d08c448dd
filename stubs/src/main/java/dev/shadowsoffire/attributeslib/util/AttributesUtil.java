// Stand-in for Apothic Attributes's AttributesUtil: only what the modpack calls.
package dev.shadowsoffire.attributeslib.util;

public class AttributesUtil {
}
