// Stand-in for Apotheosis's ReforgingTableBlock: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.affix.reforging;

public class ReforgingTableBlock {
}
