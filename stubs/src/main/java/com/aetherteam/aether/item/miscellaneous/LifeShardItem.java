// Stand-in for the Aether's LifeShardItem: only what the modpack calls.
package com.aetherteam.aether.item.miscellaneous;

public class LifeShardItem {
}
