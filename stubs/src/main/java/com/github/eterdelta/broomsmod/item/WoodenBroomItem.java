// Stand-in for Brooms Mod's WoodenBroomItem: only what the modpack calls.
package com.github.eterdelta.broomsmod.item;

public class WoodenBroomItem {
}
