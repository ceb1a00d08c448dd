// Stand-in for Apotheosis's Affix: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.affix;

public class Affix {
}
