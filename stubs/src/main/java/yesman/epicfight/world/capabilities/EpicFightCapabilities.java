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

    static {
        // Epic Fight patches players itself; on the server each gets a ServerPlayerPatch.
        ENTITY_PATCH_PROVIDERS.put(EntityType.f_20532_, entity -> entity instanceof ServerPlayer ? ServerPlayerPatch::new : null);
        // Epic Fight's own game-bus listener: a patched entity joining a level is told so.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(EpicFightCapabilities::onEntityJoin);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void onEntityJoin(net.minecraftforge.event.entity.EntityJoinLevelEvent event) {
        EntityPatch patch = getEntityPatch(event.getEntity());
        if (patch != null) {
            patch.onJoinWorld(event.getEntity(), event);
        }
    }
    private static final Map<Entity, EntityPatch<?>> PATCHES = new WeakHashMap<>();
    private static final Map<ItemStack, CapabilityItem> ITEM_CAPABILITIES = new WeakHashMap<>();
    private static final Map<net.minecraft.world.item.Item, CapabilityItem> ITEM_DEFAULTS = new HashMap<>();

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
            Supplier<EntityPatch<?>> supplier = provider.apply(entity);
            if (supplier == null) {
                return null;
            }
            patch = supplier.get();
            ((EntityPatch) patch).onConstructed(entity);
            PATCHES.put(entity, patch);
        }
        return patch;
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

    /** The stack's own capability, else its item's; Epic Fight gives vanilla swords its sword capability. */
    public static CapabilityItem getItemStackCapability(ItemStack stack) {
        CapabilityItem capability = stack == null ? null : ITEM_CAPABILITIES.get(stack);
        if (capability == null && stack != null && stack.m_41720_() instanceof net.minecraft.world.item.SwordItem sword) {
            capability = ITEM_DEFAULTS.computeIfAbsent(sword, item -> yesman.epicfight.world.capabilities.item.WeaponCapability.builder()
                    .category(CapabilityItem.WeaponCategories.SWORD).build());
        }
        return capability == null ? CapabilityItem.EMPTY : capability;
    }

    public static void setItemStackCapability(ItemStack stack, CapabilityItem capability) {
        ITEM_CAPABILITIES.put(stack, capability);
    }

    /** Every entity's patch, as a Forge capability. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final net.minecraftforge.common.capabilities.Capability<EntityPatch> CAPABILITY_ENTITY =
            net.minecraftforge.common.capabilities.CapabilityManager.get(new net.minecraftforge.common.capabilities.CapabilityToken<EntityPatch>() {
            });

    static {
        CAPABILITY_ENTITY.attach(holder -> holder instanceof Entity entity ? getEntityPatch(entity) : null);
    }

    static {
        // Epic Fight's living-tick listener: each patched living entity's patch ticks with it.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(EpicFightCapabilities::onLivingTick);
    }

    private static void onLivingTick(net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent event) {
        if (getEntityPatch(event.getEntity()) instanceof yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch<?> patch) {
            patch.tick(event);
        }
    }
}
