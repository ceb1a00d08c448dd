// Stand-in for Cataclysm's Storm_Serpent_Renderer: only what the modpack calls.
package com.github.L_Ender.cataclysm.client.render.entity;

public class Storm_Serpent_Renderer {
}
