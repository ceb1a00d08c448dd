// Stand-in for Epic Fight Nightfall's Flame2Effek: only what the modpack calls.
package com.hm.efn.client.effek;

public class Flame2Effek {
    public static class Type {
    }
}
