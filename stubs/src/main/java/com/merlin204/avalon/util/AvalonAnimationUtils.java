// Stand-in for Avalon's AvalonAnimationUtils: only what the modpack calls.
package com.merlin204.avalon.util;

public class AvalonAnimationUtils {
}
