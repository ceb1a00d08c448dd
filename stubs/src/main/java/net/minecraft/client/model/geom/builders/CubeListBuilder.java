// Stand-in for Minecraft's CubeListBuilder: only what the modpack calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/** The cubes of one part, each with its texture offset and mirroring. */
public class CubeListBuilder {
    private final List<Cube> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;
    private boolean mirror;

    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs */
    public CubeListBuilder m_171514_(int x, int y) {
        this.xTexOffs = x;
        this.yTexOffs = y;
        return this;
    }

    /** mirror */
    public CubeListBuilder m_171480_() {
        return m_171555_(true);
    }

    /** mirror(boolean) */
    public CubeListBuilder m_171555_(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    /** addBox */
    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
        cubes.add(new Cube(x, y, z, width, height, depth, grow, xTexOffs, yTexOffs, mirror));
        return this;
    }

    /**
     * Minecraft returns CubeDefinition objects here; this stub returns its own Cube records, which
     * hold no texture scale.
     */
    public List<Cube> getCubes() {
        return List.copyOf(cubes);
    }

    public record Cube(float x, float y, float z, float width, float height, float depth, CubeDeformation grow,
            int xTexOffs, int yTexOffs, boolean mirror) {
    }
}
