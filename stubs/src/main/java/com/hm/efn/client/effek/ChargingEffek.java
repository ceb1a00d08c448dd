// Stand-in for Epic Fight Nightfall's ChargingEffek: only what the modpack calls.
package com.hm.efn.client.effek;

public class ChargingEffek {
    public static class Type {
    }
}
