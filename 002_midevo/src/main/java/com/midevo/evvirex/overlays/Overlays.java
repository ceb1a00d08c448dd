/*
 * Shared static instances of each overlay; the private constructor prevents instantiation.
 */
package com.midevo.evvirex.overlays;

public final class Overlays {
    public static final AllBar allBar = new AllBar();
    public static final BossPoiseOverlay bossPoise = new BossPoiseOverlay();

    private Overlays() {
    }
}
