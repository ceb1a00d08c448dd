/*
 * A skinned sword that reports its skin identifier and the "armourers:item" skin type through
 * ISkinnedItem. It also has a client tick handler that turns a fresh press of the SPECIAL_SKILL
 * key into a GhostswordActivatePacket for the server, but only while the main hand holds this
 * sword. ensureSkinTag runs when m_7968_ builds a stack, and on m_6883_ for a living holder while
 * level.m_5776_() is false. m_7836_ calls refreshCraftedSkin under the same level check, and the
 * tooltip appends five translated lines after the parent's.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.network.MideVoNetworkManager;
import com.midevo.evvirex.network.server.GhostswordActivatePacket;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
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

public class GhostswordItem extends SwordItem implements ISkinnedItem {
    
    /**
     * Returned by getSkinIdentifier, and through it passed to forceApplySkin in
     * createSkinnedItemStack.
     */
    private static final String SKIN_IDENTIFIER = "/weapon/ghostsword.armour";
    
    public GhostswordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }
    
    @Override
    public String getSkinIdentifier() {
        return SKIN_IDENTIFIER;
    }
    
    @Override
    public String getSkinType() {
        return "armourers:item";
    }
    
    @Override
    @NotNull
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        ensureSkinTag(stack);
        return stack;
    }
    
    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Both conditions must hold before ensureSkinTag runs; the parent call above runs in every
        // case.
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            ensureSkinTag(stack);
        }
    }
    
    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) {
            refreshCraftedSkin(stack);
        }
    }
    
    /**
     * Creates a skinned ghostsword item stack.
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.GHOSTSWORD.get());
        // If the registered GHOSTSWORD item is not an ISkinnedItem, the stack comes back without
        // forceApplySkin.
        if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
            skinnedItem.forceApplySkin(stack, skinnedItem.getSkinIdentifier());
        }
        return stack;
    }
    
    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level,
                        @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.midevo.ghostsword.tooltip.line1"));
        tooltip.add(Component.m_237115_("item.midevo.ghostsword.tooltip.line2"));
        tooltip.add(Component.m_237115_("item.midevo.ghostsword.tooltip.line3"));
        tooltip.add(Component.m_237115_("item.midevo.ghostsword.tooltip.line4"));
        tooltip.add(Component.m_237115_("item.midevo.ghostsword.tooltip.line5"));
    }
    
    // Handle keybinding for Special Skill
    @Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class GhostswordEvents {

        /**
         * Static, so one previous-tick key state is shared across the whole client.
         */
        private static boolean lastKeyState = false;
        
        private GhostswordEvents() {
        }
        
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            
            Minecraft minecraft = Minecraft.m_91087_();
            // Because this resets to false, a key still held when player and level appear counts
            // as a fresh press on the next tick.
            if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
                lastKeyState = false;
                return;
            }
            
            boolean currentKeyState = MideVoKeyMappings.SPECIAL_SKILL.m_90857_();
            
            // Detect key press (not hold)
            if (currentKeyState && !lastKeyState) {
                // Check if player is holding ghostsword
                ItemStack mainHandStack = minecraft.f_91074_.m_21120_(InteractionHand.MAIN_HAND);
                // Without the sword nothing is sent, yet lastKeyState still updates below, so
                // switching to the sword while already holding the key does not fire.
                if (mainHandStack.m_150930_(MideVoModItems.GHOSTSWORD.get())) {
                    MideVoNetworkManager.INSTANCE.sendToServer(new GhostswordActivatePacket());
                }
            }
            
            // Example: key readings false, true, true, false, true with the sword held send
            // packets on the second and fifth ticks only.
            lastKeyState = currentKeyState;
        }
    }

}
