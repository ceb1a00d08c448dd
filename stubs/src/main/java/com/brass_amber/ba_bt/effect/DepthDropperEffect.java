// Stand-in for Battle Towers's DepthDropperEffect: only what the modpack calls.
package com.brass_amber.ba_bt.effect;

public class DepthDropperEffect {
}
