// Stand-in for Indestructible's GuardAnimations: only what the modpack calls.
package com.nameless.indestructible.gameasset;

public class GuardAnimations {
}
