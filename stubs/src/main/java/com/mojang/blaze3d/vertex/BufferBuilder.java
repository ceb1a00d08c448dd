// Stand-in for Minecraft's BufferBuilder: only what the modpack calls.
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
}
