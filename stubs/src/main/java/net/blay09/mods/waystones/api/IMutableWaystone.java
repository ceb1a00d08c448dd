// Stand-in for Waystones's IMutableWaystone: only what the modpack calls.
package net.blay09.mods.waystones.api;

import java.util.UUID;

public interface IMutableWaystone {
    void setName(String name);

    void setOwnerUid(UUID ownerUid);
}
