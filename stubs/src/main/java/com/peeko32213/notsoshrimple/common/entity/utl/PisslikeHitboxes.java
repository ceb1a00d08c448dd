// Stand-in for Not So Shrimple's PisslikeHitboxes: only what the modpack calls.
package com.peeko32213.notsoshrimple.common.entity.utl;

public class PisslikeHitboxes {
}
