// Stand-in for Not So Shrimple's NSSEntities: only what the modpack calls.
package com.peeko32213.notsoshrimple.core.registry;

public class NSSEntities {
}
