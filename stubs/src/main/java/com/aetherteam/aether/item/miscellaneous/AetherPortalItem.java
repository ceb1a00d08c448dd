// Stand-in for the Aether's AetherPortalItem: only what the modpack calls.
package com.aetherteam.aether.item.miscellaneous;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/** An item that builds an Aether portal frame where it is used. */
public class AetherPortalItem extends Item {
    public AetherPortalItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return createPortalFrame(context) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }

    /** Builds the frame; the stand-in world builds none. */
    private boolean createPortalFrame(UseOnContext context) {
        return false;
    }
}
