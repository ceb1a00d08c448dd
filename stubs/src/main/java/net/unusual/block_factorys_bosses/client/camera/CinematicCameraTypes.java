// Stand-in for Block Factory's Bosses's CinematicCameraTypes: only what the modpack calls.
package net.unusual.block_factorys_bosses.client.camera;

public class CinematicCameraTypes {
}
