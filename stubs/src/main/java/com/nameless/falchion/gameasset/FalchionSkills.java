// Stand-in for Falchion's FalchionSkills: only what the modpack calls.
package com.nameless.falchion.gameasset;

public class FalchionSkills {
}
