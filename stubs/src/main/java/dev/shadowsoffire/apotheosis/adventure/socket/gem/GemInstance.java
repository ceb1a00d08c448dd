// Stand-in for Apotheosis's GemInstance: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

public class GemInstance {
}
