// Stand-in for Epic Fight's ControlEngine: only what the modpack calls.
package yesman.epicfight.client.events.engine;

public class ControlEngine {

    private static boolean sprintingKeyDown;

    /** Lets go of the sprint key, as if the player released it. */
    public static void setSprintingKeyStateNotDown() {
        sprintingKeyDown = false;
    }
}
