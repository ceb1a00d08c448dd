// Stand-in for Epic Fight's ControlEngine: only what the modpack calls.
package yesman.epicfight.client.events.engine;

public class ControlEngine {

    /** Lets go of the sprint key, as if the player released it. */
    public static void setSprintingKeyStateNotDown() {
        net.minecraft.client.Minecraft.m_91087_().f_91066_.f_92091_.m_7249_(false);
    }
}
