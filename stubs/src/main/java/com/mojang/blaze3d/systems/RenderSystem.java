// Stand-in for Minecraft's RenderSystem: only what the modpack calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
