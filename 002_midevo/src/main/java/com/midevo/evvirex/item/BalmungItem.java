/*
 * Defines a sword that carries a skin through ISkinnedItem, plus a client-side key handler.
 * ensureSkinTag tags every stack made by m_7968_ and runs again on each m_6883_ call for a living
 * holder when level.m_5776_() is false. m_7836_ passes crafted stacks to refreshCraftedSkin, and
 * createSkinnedItemStack forces the skin onto a stack built from the registry. BalmungEvents
 * checks the SPECIAL_SKILL key once per client tick and sends one BalmungActivatePacket for each
 * new press while this item is in the main hand.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.network.MideVoNetworkManager;
import com.midevo.evvirex.network.server.BalmungActivatePacket;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Balmung sword with an Armourer's Workshop skin and a special-skill key
 * that sends BalmungActivatePacket to the server.
 */
public class BalmungItem extends SwordItem implements ISkinnedItem {

    /**
     * Returned by getSkinIdentifier, which createSkinnedItemStack passes to forceApplySkin.
     */
    private static final String SKIN_IDENTIFIER = "/weapon/balmung.armour";

    public BalmungItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() { return SKIN_IDENTIFIER; }

    @Override
    public String getSkinType() { return "armourers:item"; }

    // ---- Skin handling ----

    @Override
    public @NotNull ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        // The new stack is tagged before it is returned, so a stack from m_7968_ already has the
        // skin.
        ensureSkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level,
                        @NotNull net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Client-side levels and holders that are not LivingEntity are skipped. Because
        // ensureSkinTag runs on every qualifying call, a stack that loses its tag gets it back on
        // the next call.
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            ensureSkinTag(stack);
        }
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        // A crafted stack goes to refreshCraftedSkin, but only when level.m_5776_() is false.
        if (!level.m_5776_()) refreshCraftedSkin(stack);
    }

    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.BALMUNG.get());
        // If the registered item is not an ISkinnedItem, the stack is returned without a skin.
        if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
            skinnedItem.forceApplySkin(stack, skinnedItem.getSkinIdentifier());
        }
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level,
                        @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // The lines from super come first, followed by the six translation keys in order from
        // line1 to line6.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.midevo.balmung.tooltip.line1"));
        tooltip.add(Component.m_237115_("item.midevo.balmung.tooltip.line2"));
        tooltip.add(Component.m_237115_("item.midevo.balmung.tooltip.line3"));
        tooltip.add(Component.m_237115_("item.midevo.balmung.tooltip.line4"));
        tooltip.add(Component.m_237115_("item.midevo.balmung.tooltip.line5"));
        tooltip.add(Component.m_237115_("item.midevo.balmung.tooltip.line6"));
    }

    // =========================================================================
    // Key Input Handler — sends BalmungActivatePacket to server
    // =========================================================================

    @Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE,
            value = Dist.CLIENT)
    public static final class BalmungEvents {

        private BalmungEvents() {}

        /**
         * Holds the key state from the previous END tick, so a held key counts as a single press.
         * It is reset when there is no player or level, so a key held while a world loads counts
         * as a new press once the world is ready.
         */
        private static boolean lastKeyState = false;

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase is handled, so the edge check runs once per tick.
            if (event.phase != TickEvent.Phase.END) return;

            Minecraft mc = Minecraft.m_91087_();
            // With no player or level there is nothing to check, so the edge state is cleared and
            // the tick ends here.
            if (mc.f_91074_ == null || mc.f_91073_ == null) {
                lastKeyState = false;
                return;
            }

            boolean currentKeyState = MideVoKeyMappings.SPECIAL_SKILL.m_90857_();

            // Fire only on the press edge, not while the key is held
            if (currentKeyState && !lastKeyState) {
                // Only the main hand is checked, so holding the item in the off hand sends
                // nothing.
                ItemStack mainHand = mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND);
                if (mainHand.m_150930_(MideVoModItems.BALMUNG.get())) {
                    MideVoNetworkManager.INSTANCE.sendToServer(new BalmungActivatePacket());
                }
            }

            // This update runs whether or not a packet went out. A press made while holding
            // another item is used up, so switching to this item with the key still down does not
            // send a packet.
            lastKeyState = currentKeyState;
        }
    }
}
