// Stand-in for Mojang's logging's LogUtils: only what the modpack calls.
package com.mojang.logging;

public class LogUtils {
}
