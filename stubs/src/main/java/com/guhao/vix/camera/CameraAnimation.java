// Stand-in for Vix's CameraAnimation: only what the modpack calls.
package com.guhao.vix.camera;

public class CameraAnimation {
}
