// Stand-in for Minecraft's InputConstants: only what the modpack calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static class Type {
    }
}
