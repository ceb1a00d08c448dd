// Stand-in for Not So Shrimple's EntityManeaterShell: only what the modpack calls.
package com.peeko32213.notsoshrimple.common.entity;

public class EntityManeaterShell {
}
