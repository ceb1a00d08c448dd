// Stand-in for Minecraft's Axis: only what the modpack calls.
package com.mojang.math;

public class Axis {
}
