// Stand-in for Avalon's AvalonMOD: only what the modpack calls.
package com.merlin204.avalon.main;

public class AvalonMOD {
    public static final String MOD_ID = "avalon";

    /** Avalon's "be Merlin" mode (its author's own extras); packs switch it off. */
    public static boolean beMerlin = true;
}
