// Stand-in for Apothic Attributes's KnowledgeEffect: only what the modpack calls.
package dev.shadowsoffire.attributeslib.mobfx;

public class KnowledgeEffect {
}
