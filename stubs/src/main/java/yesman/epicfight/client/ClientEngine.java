// Stand-in for Epic Fight's ClientEngine: only what the modpack calls.
package yesman.epicfight.client;

import yesman.epicfight.client.events.engine.ControlEngine;

/** Epic Fight's client side: its input engine. */
public class ClientEngine {
    private static final ClientEngine INSTANCE = new ClientEngine();
    public final ControlEngine controlEngine = new ControlEngine();

    public static ClientEngine getInstance() {
        return INSTANCE;
    }
}
