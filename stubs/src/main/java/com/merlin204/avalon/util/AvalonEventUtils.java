// Stand-in for Avalon's AvalonEventUtils: only what the modpack calls.
package com.merlin204.avalon.util;

public class AvalonEventUtils {
}
