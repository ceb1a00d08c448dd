// Stand-in for Epic Fight's EpicFightCapabilities: only what the modpack calls.
package yesman.epicfight.world.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

/**
 * Where patches live: the providers that mods put in on EntityPatchRegistryEvent, and the patch
 * each entity got from its type's provider the first time it was asked for.
 */
public class EpicFightCapabilities {
    public static final Map<EntityType<?>, Function<Entity, Supplier<EntityPatch<?>>>> ENTITY_PATCH_PROVIDERS = new HashMap<>();
    private static final Map<Entity, EntityPatch<?>> PATCHES = new WeakHashMap<>();
    private static final Map<ItemStack, CapabilityItem> ITEM_CAPABILITIES = new WeakHashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static EntityPatch<?> getEntityPatch(Entity entity) {
        if (entity == null) {
            return null;
        }
        EntityPatch<?> patch = PATCHES.get(entity);
        if (patch == null) {
            Function<Entity, Supplier<EntityPatch<?>>> provider = ENTITY_PATCH_PROVIDERS.get(entity.m_6095_());
            if (provider == null) {
                return null;
            }
            patch = provider.apply(entity).get();
            ((EntityPatch) patch).onConstructed(entity);
            PATCHES.put(entity, patch);
        }
        return patch;
    }

    /** Gives a patch made elsewhere (a player's, say) to its entity. */
    public static void setEntityPatch(Entity entity, EntityPatch<?> patch) {
        PATCHES.put(entity, patch);
    }

    @SuppressWarnings("unchecked")
    public static <T extends EntityPatch<?>> T getEntityPatch(Entity entity, Class<T> type) {
        EntityPatch<?> patch = getEntityPatch(entity);
        return type.isInstance(patch) ? (T) patch : null;
    }

    public static PlayerPatch<?> getPlayerPatch(Player player) {
        return getEntityPatch(player, PlayerPatch.class);
    }

    public static ServerPlayerPatch getServerPlayerPatch(ServerPlayer player) {
        return getEntityPatch(player, ServerPlayerPatch.class);
    }

    public static CapabilityItem getItemStackCapability(ItemStack stack) {
        CapabilityItem capability = stack == null ? null : ITEM_CAPABILITIES.get(stack);
        return capability == null ? CapabilityItem.EMPTY : capability;
    }

    public static void setItemStackCapability(ItemStack stack, CapabilityItem capability) {
        ITEM_CAPABILITIES.put(stack, capability);
    }

    /** An entity's patch as a Forge capability. */
    @SuppressWarnings("rawtypes")
    public static final Capability<EntityPatch> CAPABILITY_ENTITY = CapabilityManager.get(new CapabilityToken<EntityPatch>() {
    });

    static {
        CAPABILITY_ENTITY.attach(holder -> holder instanceof Entity entity ? getEntityPatch(entity) : null);
    }
}
