// Stand-in for Indestructible's CustomGuardAnimation: only what the modpack calls.
package com.nameless.indestructible.api.animation.types;

public class CustomGuardAnimation {
}
