// Stand-in for Epic Fight X's AnimationUtils: only what the modpack calls.
package com.asanginxst.epicfightx.utils;

public class AnimationUtils {
}
