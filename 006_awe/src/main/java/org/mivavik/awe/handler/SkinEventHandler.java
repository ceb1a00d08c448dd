package org.mivavik.awe.handler;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.mivavik.awe.config.AweConfig;
import org.mivavik.awe.util.SkinApplier;

public class SkinEventHandler {

    // Tick counters kept per player so every player gets checked periodically
    private final Map<Player, Integer> tickCounters = new WeakHashMap<>();

    // This event fires for the player on both client and server.
    // We MUST check the phase and the world to ensure the logic only runs on the server.
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only run at the end of the player tick
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }


        // The counter reaches 40 on the 40th server-side end-phase tick, is reset to 0 and the
        // scan runs, giving one full scan per 40 ticks per player.
        int tickCounter = tickCounters.getOrDefault(event.player, 0) + 1;
        if (tickCounter < 40) { // Throttling the skin application to run every 2 seconds
            tickCounters.put(event.player, tickCounter);
            return;
        }
        tickCounters.put(event.player, 0);

        checkFullInventory(event.player);
    }
	
	@SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Ensure this only runs on the server
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        
        // Scans at login so carried items are tagged without waiting for the first 40-tick scan.
        checkFullInventory(event.getEntity());
    }
	
    @SubscribeEvent
    public void onItemPickup(EntityItemPickupEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        // Tags the stack held by the picked-up item entity; anything missed is caught by the
        // periodic scan.
        ItemStack pickedUpStack = event.getItem().m_32055_();
        checkAndApplySkin(pickedUpStack);
    }

    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        ItemStack craftedStack = event.getCrafting();
        checkAndApplySkin(craftedStack);
    }
	
    @SubscribeEvent
    public void onItemCrafted(LivingEquipmentChangeEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        // Both the incoming and outgoing stacks are checked, so either side of an equipment swap
        // gets the skin.
        ItemStack itemStackTo = event.getTo();
        checkAndApplySkin(itemStackTo);

		
        ItemStack itemStackFrom = event.getFrom();
        checkAndApplySkin(itemStackFrom);
    }
	
    private void checkFullInventory(Player player) {
        Inventory inventory = player.m_150109_();

        // Iterate over the player's entire inventory to catch new items.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            checkAndApplySkin(stack);
        }
    }

    private void checkAndApplySkin(ItemStack stack) {
        // Empty slots and stacks are skipped before any config lookup.
        if (stack.m_41619_()) {
            return;
        }
        
        Set<Item> targetItems = AweConfig.getTargetItems();
        Map<String, String> skinMappings = AweConfig.getSkinMappings();

        // An Item set lookup filters out non-target stacks before the registry key lookup.
        if (targetItems.isEmpty() || !targetItems.contains(stack.m_41720_())) {
            return;
        }

        ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (registryName == null) {
            return;
        }

        String itemId = registryName.toString();
        String skinIdentifier = skinMappings.get(itemId);

        // Lookup uses the full namespaced ID string; a stack whose ID has no mapping entry is left
        // unchanged.
        if (skinIdentifier != null) {
            SkinApplier.applySkinTag(stack, skinIdentifier);
        }
    }
}
