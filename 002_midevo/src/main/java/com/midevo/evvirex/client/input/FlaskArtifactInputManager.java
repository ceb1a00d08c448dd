/*
 * Listens each client tick for a fresh press of the USE_FLASK key and acts only in one case: the
 * player holds a weapon that UseImbueFlasks accepts and has a flask equipped in a Curios slot. In
 * that case it plays the matching Epic Fight animation on the local player. onClientTick keeps the
 * previous key state in a static field so that it acts only on the press edge.
 * getFlaskTypeFromCurios maps the first equipped flask to a type string, and playApplyAnimation
 * picks the animation from that string.
 */
package com.midevo.evvirex.client.input;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.MideVoAnimations;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.unitei.tactical_imbuements.item.FlameFlaskItem;
import net.unitei.tactical_imbuements.item.IceFlask;
import net.unitei.tactical_imbuements.item.SparksFlask;
import net.unitei.tactical_imbuements.item.VenomFlaskItem;
import net.unitei.tactical_imbuements.procedures.UseImbueFlasks;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

/**
 * 药瓶武器书输入管理器
 * 接收玩家按键，处理动画
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class FlaskArtifactInputManager {
    /**
     * Key state seen on the previous handled tick; a press acts only when this is false and the
     * key is now down, so holding the key fires once.
     */
    private static boolean lastKeyState = false;

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the check runs once per client tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // Returns before lastKeyState is updated, so while there is no player or level the stored
        // state keeps its last value.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // 检查按键状态
        boolean currentKeyState = MideVoKeyMappings.USE_FLASK.m_90857_();

        // 按键刚按下时触发
        if (currentKeyState && !lastKeyState) {
            // 检查玩家是否手持武器
            ItemStack weaponItem = mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND);

            // 检查是否拿着适用于注入的武器
            String imbueType = "";
            ItemStack mainHandWeapon = mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND);
            ItemStack offHandWeapon = mc.f_91074_.m_21120_(InteractionHand.OFF_HAND);

            // 确定要注入的武器
            ItemStack weaponToImbue = null;
            // The main hand wins; the off hand is used only when the main hand is empty or not
            // applicable.
            if (!mainHandWeapon.m_41619_() && UseImbueFlasks.isWeaponApplicableForImbuement(mainHandWeapon)) {
                weaponToImbue = mainHandWeapon;
            } else if (!offHandWeapon.m_41619_() && UseImbueFlasks.isWeaponApplicableForImbuement(offHandWeapon)) {
                weaponToImbue = offHandWeapon;
            }

            // 如果没有适用的武器，直接返回
            if (weaponToImbue == null || weaponToImbue.m_41619_()) {
                // Recording the state before each early return keeps a held key from counting as a
                // new press on the next tick.
                lastKeyState = currentKeyState;
                return;
            }

            // 通过饰品栏（Curios）检测玩家拥有的药瓶类型
            imbueType = getFlaskTypeFromCurios(mc.f_91074_);

            // 如果没有药瓶类型，直接返回，不播放动画
            if (imbueType.isEmpty()) {
                lastKeyState = currentKeyState;
                return;
            }

            // 播放应用动画
            playApplyAnimation(mc.f_91074_, weaponToImbue);
        }

        lastKeyState = currentKeyState;
    }

    /**
     * 通过饰品栏（Curios）检测玩家拥有的药瓶类型
     */
    private static String getFlaskTypeFromCurios(Player player) {
        // One-element array so the lambda below can write the result; it stays empty when the
        // player has no Curios inventory or no flask is equipped.
        final String[] foundType = {""};

        CuriosApi.getCuriosInventory(player).ifPresent((ICuriosItemHandler curios) -> {
            IItemHandlerModifiable itemHandler = curios.getEquippedCurios();
            // Slots are scanned in order and the return in each branch only leaves the lambda. The
            // first slot holding any of the four flask items decides the type, whatever flasks
            // follow it.
            for (int i = 0; i < itemHandler.getSlots(); i++) {
                ItemStack stack = itemHandler.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    if (stack.m_41720_() instanceof FlameFlaskItem) {
                        foundType[0] = "flame";
                        return; // 找到后立即返回
                    } else if (stack.m_41720_() instanceof VenomFlaskItem) {
                        foundType[0] = "venom";
                        return;
                    } else if (stack.m_41720_() instanceof IceFlask) {
                        foundType[0] = "freeze";
                        return;
                    } else if (stack.m_41720_() instanceof SparksFlask) {
                        foundType[0] = "spark";
                        return;
                    }
                }
            }
        });

        return foundType[0];
    }

    /**
     * weaponItem is the stack chosen for imbuing, from either hand. An empty
     * stack, a bow or a crossbow plays nothing, and so does an entity state where inaction()
     * is true.
     */
    private static void playApplyAnimation(LocalPlayer localPlayer, ItemStack weaponItem) {
        // Without a LocalPlayerPatch nothing plays.
        LocalPlayerPatch localPlayerPatch = EpicFightCapabilities.getEntityPatch(localPlayer, LocalPlayerPatch.class);
        if (localPlayerPatch != null) {
            // 检查武器是否是弓或弩
            if (weaponItem != null && !weaponItem.m_41619_()) {
                Item item = weaponItem.m_41720_();
                // 检查是否是弓
                boolean isBow = item instanceof BowItem;
                // 检查是否是弩
                boolean isCrossbow = item instanceof CrossbowItem;

                // 如果不是弓或弩，则播放动画
                if (!isBow && !isCrossbow && !localPlayerPatch.getEntityState().inaction()) {
                    // The flask type is looked up again for each branch; any result other than
                    // flame, freeze or venom, including spark, plays SPARK.
                    if(getFlaskTypeFromCurios(localPlayer).equals("flame")) {
                        localPlayerPatch.playAnimationSynchronized(MideVoAnimations.FLAME_FLASK_USE, 0.0F);
                    }
                    else if(getFlaskTypeFromCurios(localPlayer).equals("freeze")) {
                        localPlayerPatch.playAnimationSynchronized(MideVoAnimations.FREEZE,0.0F);
                    }
                    else if(getFlaskTypeFromCurios(localPlayer).equals("venom")) {
                        localPlayerPatch.playAnimationSynchronized(MideVoAnimations.VENOM, 0.0F);
                    }
                    else {
                        localPlayerPatch.playAnimationSynchronized(MideVoAnimations.SPARK, 0.0F);
                    }
                }
            }
        }
    }
}
