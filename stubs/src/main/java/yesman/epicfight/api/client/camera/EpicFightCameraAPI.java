// Stand-in for Epic Fight's EpicFightCameraAPI: only what the modpack calls.
package yesman.epicfight.api.client.camera;

import javax.annotation.Nullable;

import net.minecraft.world.phys.HitResult;

/** Epic Fight's third-person camera: its mode, lock-on and what its crosshair points at. */
public class EpicFightCameraAPI {
    private static final EpicFightCameraAPI INSTANCE = new EpicFightCameraAPI();
    private boolean tpsMode;
    private boolean lockingOnTarget;
    @Nullable
    private HitResult crosshairHitResult;

    public static EpicFightCameraAPI getInstance() {
        return INSTANCE;
    }

    public boolean isTPSMode() {
        return this.tpsMode;
    }

    public boolean isLockingOnTarget() {
        return this.lockingOnTarget;
    }

    @Nullable
    public HitResult getCrosshairHitResult() {
        return this.crosshairHitResult;
    }
}
