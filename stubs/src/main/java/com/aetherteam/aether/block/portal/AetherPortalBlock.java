// Stand-in for the Aether's AetherPortalBlock: only what the modpack calls.
package com.aetherteam.aether.block.portal;

public class AetherPortalBlock {
}
