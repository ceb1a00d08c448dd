// Stand-in for Armourer's Workshop's SkinLoader: only what the modpack calls.
package moe.plushie.armourers_workshop.core.skin;

public class SkinLoader {
}
