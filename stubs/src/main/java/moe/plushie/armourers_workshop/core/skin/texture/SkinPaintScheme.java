// Stand-in for Armourer's Workshop's SkinPaintScheme: only what the modpack calls.
package moe.plushie.armourers_workshop.core.skin.texture;

public class SkinPaintScheme {
    public static final SkinPaintScheme EMPTY = new SkinPaintScheme();
}
