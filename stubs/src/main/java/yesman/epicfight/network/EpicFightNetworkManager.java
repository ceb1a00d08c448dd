// Stand-in for Epic Fight's EpicFightNetworkManager: only what the modpack calls.
package yesman.epicfight.network;

public class EpicFightNetworkManager {
}
