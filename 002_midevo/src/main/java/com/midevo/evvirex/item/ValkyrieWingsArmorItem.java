/*
 * Defines a rare, single-stack chestplate that carries a skin tag and shows no visible vanilla
 * armor. The ISkinnedItem helpers keep the tag present at three points: when a default stack is
 * built, on each inventory tick while level.m_5776_() is false and the holder is a LivingEntity,
 * and after crafting. On the client, initializeClient hands Forge an extension that swaps the
 * armor model for a cached HumanoidModel with its parts hidden. getArmorTexture names a fixed
 * transparent texture, so only the skin is meant to show.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ValkyrieWingsArmorItem extends ArmorItem implements ISkinnedItem {

    /**
     * Skin asset path returned by getSkinIdentifier and passed to forceApplySkin in
     * createSkinnedStack; SKIN_TYPE pairs it with the chest slot.
     */
    private static final String SKIN_IDENTIFIER = "/armor/chestplate/valkyrie_wings.armour";
    private static final String SKIN_TYPE = "armourers:chest";

    public ValkyrieWingsArmorItem() {
        // All armor stats come from the enum singleton ValkyrieWingsArmorMaterial.INSTANCE; for
        // CHESTPLATE its durability works out to 16 * 37 = 592.
        super(ValkyrieWingsArmorMaterial.INSTANCE,
                ArmorItem.Type.CHESTPLATE,
                new Item.Properties()
                        .m_41487_(1) // max stack size
                        .m_41497_(Rarity.RARE)
                        .m_41486_());
    }

    @Override
    public String getSkinIdentifier() {
        return SKIN_IDENTIFIER;
    }

    @Override
    public String getSkinType() {
        return SKIN_TYPE;
    }

    // ensure new stacks include skin tag
    @Override
    public @NotNull ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        // The stack is tagged before it is returned, so every caller of this method gets a stack
        // that has already been through ensureSkinTag.
        ensureSkinTag(stack);
        return stack;
    }

    // ensure inventory stacks have the skin tag (safety net)
    @Override
    public void m_6883_(@NotNull ItemStack itemStack, @NotNull Level level, @NotNull Entity entity, int itemSlot, boolean isSelected) {
        // Super runs first. The tag is only touched when level.m_5776_() is false and the holder
        // is a LivingEntity; for any other holder the stack is left as it is.
        super.m_6883_(itemStack, level, entity, itemSlot, isSelected);
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            ensureSkinTag(itemStack);
        }
    }

    // embed skin when crafted
    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) refreshCraftedSkin(stack);
    }

    // Call this when you need a guaranteed skinned stack (e.g. creative tab or crafting output)
    public ItemStack createSkinnedStack() {
        ItemStack stack = new ItemStack(this);
        // Unlike m_7968_, this goes through forceApplySkin with the identifier from
        // getSkinIdentifier rather than through ensureSkinTag.
        forceApplySkin(stack, getSkinIdentifier());
        return stack;
    }

    // ====== CLIENT ARMOR RENDERING ======
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private HumanoidModel<LivingEntity> invisibleModel;

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                                                          EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // The model is built on the first call and then reused by this extension instance,
                // so the layer is baked once rather than on every call.
                if (invisibleModel == null) {
                    invisibleModel = new HumanoidModel<>(
                            Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171164_)
                    );
                }

                // copy animation state so poses (e.g., sneaking or walking) match
                invisibleModel.f_102610_ = original.f_102610_;
                invisibleModel.f_102817_ = original.f_102817_;
                invisibleModel.f_102609_ = original.f_102609_;
                invisibleModel.f_102815_ = original.f_102815_;
                invisibleModel.f_102816_ = original.f_102816_;

                // make it invisible by hiding all parts
                invisibleModel.m_8009_(false);

                // The same cached instance is returned for every entity and slot. That is why the
                // field copies above must run on each call, or the model would keep the previous
                // wearer's values.
                return invisibleModel;
            }
        });
    }

    @Override
    public boolean m_5812_(ItemStack itemStack) {
        return false;
    }

    @Override
    public String getArmorTexture(ItemStack itemStack, Entity entity, EquipmentSlot equipmentSlot, String type) {
        // Returns one fixed texture for every stack, entity, slot and type value.
        return "midevo:textures/models/armor/valkyrie_wings_transparent.png";
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        // These two keys are added before super's lines, so they appear first in the tooltip.
        tooltip.add(Component.m_237115_("tooltip.midevo.valkyrie_wings").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.midevo.valkyrie_wings.extra").m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, isAdvanced);
    }
}
