// Stand-in for Avalon's AvalonAttackAnimation: only what the modpack calls.
package com.merlin204.avalon.epicfight.animations;

public class AvalonAttackAnimation {
    public static class AvalonPhase {
    }
}
