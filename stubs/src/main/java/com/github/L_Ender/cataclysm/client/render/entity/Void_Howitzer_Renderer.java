// Stand-in for Cataclysm's Void_Howitzer_Renderer: only what the modpack calls.
package com.github.L_Ender.cataclysm.client.render.entity;

public class Void_Howitzer_Renderer {
}
