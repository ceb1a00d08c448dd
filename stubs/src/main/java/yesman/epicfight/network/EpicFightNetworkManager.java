// Stand-in for Epic Fight's EpicFightNetworkManager: only what the modpack calls.
package yesman.epicfight.network;

import java.util.ArrayList;
import java.util.List;

/** Epic Fight's channel; the stand-in has no connection, so messages to the server are kept in order. */
public class EpicFightNetworkManager {
    private static final List<Object> SENT_TO_SERVER = new ArrayList<>();

    public static void sendToServer(Object message) {
        SENT_TO_SERVER.add(message);
    }
}
