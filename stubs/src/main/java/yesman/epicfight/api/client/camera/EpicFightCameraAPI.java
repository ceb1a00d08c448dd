// Stand-in for Epic Fight's EpicFightCameraAPI: only what the modpack calls.
package yesman.epicfight.api.client.camera;

public class EpicFightCameraAPI {
}
