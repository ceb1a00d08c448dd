// Stand-in for Apotheosis's GemBonus: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus;

public class GemBonus {
}
