// Stand-in for Epic Fight's ClientModBusEvent: only what the modpack calls.
package yesman.epicfight.client.events;

import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;

/** Epic Fight's client listeners on the mod bus. */
public class ClientModBusEvent {
    /** Registers Epic Fight's HUD; the stand-in host draws no HUD. */
    public static void registerGuiOverlaysEvent(RegisterGuiOverlaysEvent event) {
    }
}
