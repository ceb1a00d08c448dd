// Stand-in for Cataclysm's CMBossInfoServer: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.etc;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;

/** A Cataclysm boss bar; its render type picks the bar's look (each boss has its own, some several). */
public class CMBossInfoServer extends ServerBossEvent {
    private final int renderType;

    public CMBossInfoServer(Component name, int renderType) {
        super(name);
        this.renderType = renderType;
    }

    public int getRenderType() {
        return renderType;
    }
}
