// Stand-in for Brooms Mod's WoodenBroomEntity: only what the modpack calls.
package com.github.eterdelta.broomsmod.entity;

public class WoodenBroomEntity {
}
