// Stand-in for Apotheosis's GemCuttingMenu: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.cutting;

public class GemCuttingMenu {
    public static class RarityUpgrade {
    }
}
