// Stand-in for Saint's Dragons's BloodTempestKatanaAbility: only what the modpack calls.
package com.leon.saintsdragons.common.item.tools;

import net.minecraft.server.level.ServerPlayer;

/** The katana's active ability; the stand-in world has nothing for it to strike, so it never goes off. */
public class BloodTempestKatanaAbility {
    public static boolean tryUse(ServerPlayer player) {
        return false;
    }
}
