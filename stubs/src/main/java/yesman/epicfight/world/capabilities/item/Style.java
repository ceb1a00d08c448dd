// Stand-in for Epic Fight's Style: only what the modpack calls.
package yesman.epicfight.world.capabilities.item;

import yesman.epicfight.api.utils.ExtendableEnumManager;

public interface Style {
    ExtendableEnumManager<Style> ENUM_MANAGER = new ExtendableEnumManager<>();

    boolean canUseOffhand();

    int universalOrdinal();
}
