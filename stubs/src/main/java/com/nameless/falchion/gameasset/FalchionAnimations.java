// Stand-in for Falchion's FalchionAnimations: only what the modpack calls.
package com.nameless.falchion.gameasset;

public class FalchionAnimations {
}
