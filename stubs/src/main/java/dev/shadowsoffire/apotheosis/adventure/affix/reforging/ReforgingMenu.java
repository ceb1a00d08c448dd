// Stand-in for Apotheosis's ReforgingMenu: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.affix.reforging;

public class ReforgingMenu {
}
