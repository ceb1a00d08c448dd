// Stand-in for Epic Fight's PacketBufferCodec: only what the modpack calls.
package yesman.epicfight.api.utils;

public class PacketBufferCodec {
}
