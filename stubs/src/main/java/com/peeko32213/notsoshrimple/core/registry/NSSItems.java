// Stand-in for Not So Shrimple's NSSItems: only what the modpack calls.
package com.peeko32213.notsoshrimple.core.registry;

public class NSSItems {
}
