// Stand-in for Epic Fight Nightfall's BurstEffek: only what the modpack calls.
package com.hm.efn.client.effek;

public class BurstEffek {
    public static class Type {
    }
}
