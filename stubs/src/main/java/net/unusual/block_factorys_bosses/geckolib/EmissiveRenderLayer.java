// Stand-in for Block Factory's Bosses's EmissiveRenderLayer: only what the modpack calls.
package net.unusual.block_factorys_bosses.geckolib;

public class EmissiveRenderLayer {
}
