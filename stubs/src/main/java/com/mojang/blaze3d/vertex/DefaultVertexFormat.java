// Stand-in for Mojang's Blaze3D DefaultVertexFormat: only what the modpack calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** PARTICLE */
    public static final VertexFormat f_85813_ = new VertexFormat("particle");
    /** POSITION_COLOR */
    public static final VertexFormat f_85815_ = new VertexFormat("position_color");
    public static final VertexFormat f_85813_ = new VertexFormat("f_85813_");
    public static final VertexFormat f_85815_ = new VertexFormat("f_85815_");
}
