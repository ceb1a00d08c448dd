// Stand-in for Epic Fight Nightfall's EFNItem: only what the modpack calls.
package com.hm.efn.registries;

public class EFNItem {
}
