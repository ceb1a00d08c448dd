// Stand-in for Epic Fight Nightfall's EffekUnits: only what the modpack calls.
package com.hm.efn.util;

public class EffekUnits {
}
