// Stand-in for Epic Fight's SPEntityPairingPacket: only what the modpack calls.
package yesman.epicfight.network.server;

public class SPEntityPairingPacket {
}
