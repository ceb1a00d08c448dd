/*
 * Holds a single mutable static boolean flag, initially false.
 */
package com.midevo.evvirex.util;

public class MaledictusRenderFix {

	public static boolean isHandRendering = false;
}
