// Stand-in for Minecraft's DefaultVertexFormat: only what the modpack calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
}
