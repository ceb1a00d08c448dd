// Stand-in for the Aether's AetherPortalItem: only what the modpack calls.
package com.aetherteam.aether.item.miscellaneous;

public class AetherPortalItem {
}
