// Stand-in for Epic Fight's EpicFightCapabilities: only what the modpack calls.
package yesman.epicfight.world.capabilities;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.registries.ForgeRegistries;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.CapabilityItem.Styles;
import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.capabilities.item.WeaponCapability;
import yesman.epicfight.world.item.EpicFightItems;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

/**
 * Where patches live: the providers that mods put in on EntityPatchRegistryEvent, and the patch
 * each entity got from its type's provider the first time it was asked for (constructed, then a
 * living patch's attributes initialised).
 */
public class EpicFightCapabilities {
    /**
     * By default only server players get a patch here, unless a mod adds a provider. Epic Fight's
     * own providers also patch client players and many vanilla mobs.
     */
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
    private static final Map<Item, CapabilityItem> ITEM_DEFAULTS = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static EntityPatch<?> getEntityPatch(Entity entity) {
        if (entity == null) {
            return null;
        }
        // The patch is built on the first lookup and kept in a weak map keyed by entity. Epic
        // Fight instead creates it when Forge attaches the entity's capabilities and reads it back
        // through CAPABILITY_ENTITY.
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
            if (patch instanceof yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch<?> living) {
                living.initAttributes();
            }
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

    /** The stack's own capability, else its item's. */
    public static CapabilityItem getItemStackCapability(ItemStack stack) {
        CapabilityItem capability = stack == null ? null : ITEM_CAPABILITIES.get(stack);
        if (capability == null) {
            capability = stack == null ? CapabilityItem.EMPTY : ITEM_DEFAULTS.computeIfAbsent(stack.m_41720_(), EpicFightCapabilities::itemCapability);
        }
        return capability;
    }

    /**
     * An item's capability: the preset its weapon data names (data/<namespace>/capabilities/weapons/<item>.json, whose
     * "type" is a preset's id), else Epic Fight's own for vanilla swords, axes and the trident and for its daggers (used
     * one-handed) and its greatswords and longswords (two-handed); else none (EMPTY).
     */
    private static CapabilityItem itemCapability(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        String data = id == null ? null : "/data/" + id.m_135827_() + "/capabilities/weapons/" + id.m_135815_() + ".json";
        // The file is read from the classpath on the first lookup, only its "type" is used, and
        // the result stays cached per item. Epic Fight loads these files as datapack resources on
        // reload and applies their other fields too.
        try (InputStream in = data == null ? null : EpicFightCapabilities.class.getResourceAsStream(data)) {
            if (in != null) {
                String type = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("type").getAsString();
                return WeaponCapabilityPresetRegistryEvent.PRESETS.get(new ResourceLocation(type)).apply(item).build();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        WeaponCategories category = item instanceof SwordItem ? WeaponCategories.SWORD : item instanceof AxeItem ? WeaponCategories.AXE
                : item == Items.f_42713_ ? WeaponCategories.TRIDENT : item == EpicFightItems.DIAMOND_DAGGER.get() ? WeaponCategories.DAGGER
                : item == EpicFightItems.IRON_GREATSWORD.get() ? WeaponCategories.GREATSWORD
                : item == EpicFightItems.IRON_LONGSWORD.get() || item == EpicFightItems.NETHERITE_LONGSWORD.get() ? WeaponCategories.LONGSWORD : null;
        Style style = category == WeaponCategories.GREATSWORD || category == WeaponCategories.LONGSWORD ? Styles.TWO_HAND : Styles.ONE_HAND;
        return category == null ? CapabilityItem.EMPTY : WeaponCapability.builder().category(category).styleProvider(patch -> style).build();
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
