// Stand-in for Cataclysm's RendererNull: only what the modpack calls.
package com.github.L_Ender.cataclysm.client.render.entity;

public class RendererNull {
}
