/*
 * Keeps a client-side table, keyed by entity id, of an item stack to show for that entity until a
 * level-time deadline. show stores an entry, getVisualStack and hasVisualStack read it after
 * pruning expired entries, and clear, clearAll and cleanupExpired drop entries. Every read or
 * prune empties the whole table when Minecraft.m_91087_().f_91073_ is null.
 */
package com.midevo.evvirex.client.foodbag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.ItemStack;

public final class FoodBagVisualClientState {
    /**
     * Shared by every static method; calling show for an id that is already present replaces its
     * entry.
     */
    private static final Map<Integer, VisualState> STATES = new HashMap<>();

    private FoodBagVisualClientState() {}

    public static void show(int entityId, ItemStack stack, int durationTicks) {
        if (stack.m_41619_()) {
            return;
        }

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }

        ItemStack visualStack = stack.m_41777_();
        visualStack.m_41764_(1);

        long now = level.m_46467_();
        // Durations below 1 become 1, so show(id, stack, 0) at level time 100 stores deadline 101.
        // cleanupExpired removes an entry only when its deadline is strictly below the current
        // time, so the entry is still readable at 101 and is dropped at 102.
        int safeDuration = Math.max(1, durationTicks);
        STATES.put(entityId, new VisualState(visualStack, now + safeDuration));
    }

    public static Optional<ItemStack> getVisualStack(int entityId) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            STATES.clear();
            return Optional.empty();
        }

        // Pruning runs on every read, so an entry past its deadline is never returned even if
        // cleanupExpired is not called elsewhere.
        cleanupExpired();
        VisualState state = STATES.get(entityId);
        if (state == null) {
            return Optional.empty();
        }

        return Optional.of(state.stack.m_41777_());
    }

    public static boolean hasVisualStack(int entityId) {
        return getVisualStack(entityId).isPresent();
    }

    public static void clear(int entityId) {
        STATES.remove(entityId);
    }

    public static void clearAll() {
        STATES.clear();
    }

    public static void cleanupExpired() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            STATES.clear();
            return;
        }

        long now = level.m_46467_();
        Iterator<Map.Entry<Integer, VisualState>> iterator = STATES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, VisualState> entry = iterator.next();
            if (entry.getValue().expireGameTime < now) {
                iterator.remove();
            }
        }
    }

    private static final class VisualState {
        private final ItemStack stack;
        private final long expireGameTime;

        private VisualState(ItemStack stack, long expireGameTime) {
            this.stack = stack.m_41777_();
            this.stack.m_41764_(1);
            this.expireGameTime = expireGameTime;
        }
    }
}
