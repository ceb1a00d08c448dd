package com.welrelio.invincible_dmc.mixin.client;

/**
 * What Mixin makes of Minecraft's Window: a concrete class carrying StartupWindowMixin's
 * handlers. Tests define it in the game module's layer, next to the mixin it extends.
 */
public class MixedWindow extends StartupWindowMixin {
}
