// Stand-in for Vix's OjangUtils: only what the modpack calls.
package com.guhao.vix.util;

public class OjangUtils {
}
