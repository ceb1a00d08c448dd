// Stand-in for Minecraft's VertexConsumer: only what the modpack calls.
package com.mojang.blaze3d.vertex;

public class VertexConsumer {
}
