// Stand-in for Armourer's Workshop's SkinDescriptor: only what the modpack calls.
package moe.plushie.armourers_workshop.core.skin;

public class SkinDescriptor {
}
