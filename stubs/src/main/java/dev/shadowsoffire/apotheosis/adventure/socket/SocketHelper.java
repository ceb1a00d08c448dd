// Stand-in for Apotheosis's SocketHelper: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.socket;

public class SocketHelper {
}
