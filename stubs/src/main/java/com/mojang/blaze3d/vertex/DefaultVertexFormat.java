// Stand-in for Minecraft's DefaultVertexFormat: only what the modpack calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85813_ = new VertexFormat("f_85813_");
    public static final VertexFormat f_85815_ = new VertexFormat("f_85815_");
}
