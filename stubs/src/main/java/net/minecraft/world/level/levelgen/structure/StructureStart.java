// Stand-in for Minecraft's StructureStart: only what the modpack calls.
package net.minecraft.world.level.levelgen.structure;

/** A placed structure; one with no pieces is the invalid start. */
public class StructureStart {
    /** INVALID_START */
    public static final StructureStart f_73561_ = new StructureStart(null, null);

    private final BoundingBox box;

    public StructureStart(Structure structure, BoundingBox box) {
        this.box = box;
    }

    /** isValid */
    public boolean m_73603_() {
        return box != null;
    }
}
