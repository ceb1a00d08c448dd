// Stand-in for Not So Shrimple's EntityCrayfish: only what the modpack calls.
package com.peeko32213.notsoshrimple.common.entity;

public class EntityCrayfish {
}
