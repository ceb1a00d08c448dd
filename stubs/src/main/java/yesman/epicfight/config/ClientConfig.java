// Stand-in for Epic Fight's ClientConfig: only what the modpack calls.
package yesman.epicfight.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;

/** Epic Fight's client settings: which items count as combat items and how that choice is made. */
public class ClientConfig {
    public static final List<Item> combatPreferredItems = new ArrayList<>();
    public static PlayerModeWork preferenceWork = PlayerModeWork.SWITCH_MODE;

    public enum PlayerModeWork {
        SWITCH_MODE;

        public boolean checkHitResult() {
            return false;
        }
    }
}
