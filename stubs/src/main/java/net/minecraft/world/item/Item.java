// Stand-in for Minecraft's Item: only what the modpack calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import java.util.List;
import net.minecraft.network.chat.Component;

public class Item implements ItemLike {
    /** The item of each block that has one; BlockItem fills it. */
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    private final int maxStackSize;
    private String descriptionId;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.foodProperties = properties.foodProperties;
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public int m_41459_() {
        return this.maxStackSize;
    }

    /** getDescriptionId: item.namespace.path */
    public String m_5524_() {
        if (this.descriptionId == null) {
            this.descriptionId = Util.m_137492_("item", BuiltInRegistries.f_257033_.m_7981_(this));
        }
        return this.descriptionId;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return stack;
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    public int m_8105_(ItemStack stack) {
        return 0;
    }

    /** Forge: client-only render hooks; nothing on a server. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return id == null ? getClass().getSimpleName() : id.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        public Properties() {
        }

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** durability */
        public Properties m_41499_(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        /** defaultDurability */
        public Properties m_41503_(int maxDamage) {
            return this.maxDamage == 0 ? m_41499_(maxDamage) : this;
        }

        public Properties m_41497_(Rarity rarity) {
            return this;
        }

        public Properties m_41486_() {
            return this;
        }

        FoodProperties foodProperties;

        /** food */
        public Properties m_41489_(FoodProperties food) {
            this.foodProperties = food;
            return this;
        }
    }

    /** getDefaultInstance */
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    private final FoodProperties foodProperties;

    /** isEdible */
    public boolean m_41472_() {
        return foodProperties != null;
    }

    /** getFoodProperties */
    public FoodProperties m_41473_() {
        return foodProperties;
    }

    /** Forge's getFoodProperties for a stack and its eater */
    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) {
        return m_41473_();
    }

    private final int maxDamage;

    /** getMaxDamage */
    public int m_41462_() {
        return maxDamage;
    }


    /** Forge's getArmorTexture: null means the material's default texture. */
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return null;
    }


    /** canAttackBlock: any item may hit a block. */
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        return true;
    }


    /** Forge's getMaxStackSize(stack) */
    public int getMaxStackSize(ItemStack stack) {
        return m_41459_();
    }

    /** appendHoverText: no lines of its own. */
    public void m_7373_(ItemStack stack, @javax.annotation.Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** inventoryTick */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    /** builtInRegistryHolder */
    public net.minecraft.core.Holder<Item> m_204114_() {
        return net.minecraft.core.Holder.m_205709_(this);
    }

    /** isFoil: enchanted stacks shine */
    public boolean m_5812_(ItemStack stack) {
        return stack.m_41793_();
    }

    /** onCraftedBy */
    public void m_7836_(ItemStack stack, Level level, Player player) {
    }

    /** hurtEnemy: whether the hit counts as a use of the item */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /** isEnchantable: one to a stack and wears out */
    public boolean m_8120_(ItemStack stack) {
        return m_41459_() == 1 && m_41462_() > 0;
    }

    /** getEnchantmentValue */
    public int m_6473_() {
        return 0;
    }

    /** Forge: whether the stack takes damage */
    public boolean isDamageable(ItemStack stack) {
        return m_41462_() > 0;
    }

    /** Forge: the stack's max damage */
    public int getMaxDamage(ItemStack stack) {
        return m_41462_();
    }

    /** Forge: whether the enchanting table may put the enchantment on the stack */
    public boolean canApplyAtEnchantingTable(ItemStack stack, net.minecraft.world.item.enchantment.Enchantment enchantment) {
        return m_8120_(stack);
    }

    /** Forge: the attribute modifiers the stack gives in that slot; plain items give none */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> getAttributeModifiers(
            EquipmentSlot slot, ItemStack stack) {
        return com.google.common.collect.ImmutableMultimap.of();
    }
}
