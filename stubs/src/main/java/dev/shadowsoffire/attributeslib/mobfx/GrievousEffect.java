// Stand-in for Apothic Attributes's GrievousEffect: only what the modpack calls.
package dev.shadowsoffire.attributeslib.mobfx;

public class GrievousEffect {
}
