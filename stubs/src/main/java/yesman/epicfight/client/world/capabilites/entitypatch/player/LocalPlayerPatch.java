// Stand-in for Epic Fight's LocalPlayerPatch: only what the modpack calls.
package yesman.epicfight.client.world.capabilites.entitypatch.player;

import net.minecraft.client.player.LocalPlayer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import net.minecraft.client.Minecraft;

public class LocalPlayerPatch extends PlayerPatch<LocalPlayer> {
    private Minecraft minecraft = Minecraft.m_91087_();

    /** Whether a click starts an attack animation: in Epic Fight mode, yes. */
    public boolean canPlayAttackAnimation() {
        return getPlayerMode() == PlayerMode.EPICFIGHT;
    }

    /** The animator the client draws from; the stand-in has one animator a patch. */
    public yesman.epicfight.api.animation.Animator getClientAnimator() {
        return this.getAnimator();
    }
}
