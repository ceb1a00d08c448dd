// Stand-in for Apothic Attributes's DetonationEffect: only what the modpack calls.
package dev.shadowsoffire.attributeslib.mobfx;

public class DetonationEffect {
}
