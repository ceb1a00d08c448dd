/*
 * Factory methods that each return an anonymous CustomCondition whose predicate inspects the
 * entity behind an Epic Fight patch: its held item and that item's NBT, its equipped Curios, or
 * its height above the blocks below it and its pitch. Supplier arguments are called inside the
 * predicate, so the item is looked up on every check. The checks that need a Player return false
 * for any other living entity.
 */
package com.midevo.littlesun.utils.invincible_events.condition;

import com.google.common.base.Supplier;
import com.p1nero.invincible.conditions.CustomCondition;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosApi;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class MideVoConditions {

    public static CustomCondition touchWaterRain() {
        return new CustomCondition() {
            @Override
            public boolean predicate(LivingEntityPatch<?> entityPatch) {
                // The result is whatever m_20071_ returns for the original entity; there is no
                // player check, so this applies to any living entity.
                return entityPatch.getOriginal().m_20071_();
            }
        };
    }

    public static CustomCondition flaskPatchType(String imbueType) {
        return new CustomCondition() {
            @Override
            public boolean predicate(LivingEntityPatch<?> entityPatch) {
                var player = entityPatch.getOriginal();
                if (player instanceof Player) {
                    var tool = ((Player)player).m_21205_();
                    // Each guard falls through to false: no tag, a null tag, or an imbueType key
                    // that is missing or not stored as a string.
                    if (tool.m_41782_()) {
                        CompoundTag nbt = tool.m_41783_();
                        if(nbt != null && nbt.m_128425_("imbueType", CompoundTag.TAG_STRING)){
                            // The comparison is case-sensitive, and imbueType must be non-null or
                            // this throws.
                            return imbueType.equals(nbt.m_128461_("imbueType"));
                        }
                    }
                }
                return false;
            }
        };
    }

    public static CustomCondition hasCuriosItem(Supplier<Item> item) {
        return new CustomCondition() {
            @Override
            public boolean predicate(LivingEntityPatch<?> entityPatch) {
                // The AtomicBoolean is only a mutable holder the lambda can write to; if the
                // entity has no Curios inventory, the lambda never runs and the result stays
                // false.
                var checkCurios = new AtomicBoolean(false);
                CuriosApi.getCuriosInventory(entityPatch.getOriginal()).ifPresent((curiosHandler) -> {
                    IItemHandlerModifiable itemHandler = curiosHandler.getEquippedCurios();
                    for (int i = 0; i < itemHandler.getSlots(); i++) {
                        ItemStack stack = itemHandler.getStackInSlot(i);
                        if (stack.m_41619_()) {
                            // An empty slot only resets the flag, and the break below stops the
                            // loop at the first match, so the result is true exactly when some
                            // equipped slot holds the item.
                            checkCurios.set(false);
                        } else if(stack.m_150930_(item.get())) {
                            checkCurios.set(true);
                            break;
                        }
                    }
                });
                return checkCurios.get();
            }
        };
    }

    public static CustomCondition rightHandItem(Supplier<Item> item) {
        return new CustomCondition() {
            @Override
            public boolean predicate(LivingEntityPatch<?> entityPatch) {
                var player = entityPatch.getOriginal();
                if (player instanceof Player) {
                    var tool = ((Player)player).m_21205_();
                    // This compares Item identity, so the stack's count, damage and NBT are
                    // ignored.
                    return tool.m_41720_() == item.get();
                }
                return false;
            }
        };

    }

    /**
     * 检查玩家是否离地足够高并且视角方向是否足够向下。
     */
    public static CustomCondition meteorSlam() {
        return new CustomCondition() {
            @Override
            public boolean predicate(LivingEntityPatch<?> entityPatch) {
                var player = entityPatch.getOriginal();
                if (!(player instanceof Player)) return false;

                // 检查玩家是否足够高（至少离地面 4 格）
                double height = getHeightAboveGround((Player) player);
                // 高度必须在一个合理的范围内
                if (height < 4.0 || height > 40.0) {
                    // Both bounds are inclusive: at y 70 with the scan stopping at y 64, the
                    // height is 6 and passes, while stopping at y 67 gives 3 and fails.
                    return false;
                }

                double verticalLookAngle = player.m_146909_();
                // 视角方向必须在 45 到 90 度之间
                if (verticalLookAngle < 45.0 || verticalLookAngle > 90.0) {
                    return false;
                }

                return true;
            }

            // 辅助方法：获取玩家距离地面的高度
            private double getHeightAboveGround(Player player) {
                Level level = player.m_9236_();
                BlockPos pos = player.m_20183_();
                BlockPos groundPos = findGroundBelow(level, pos);
                // A player standing on a block reads as height 1, since the scan starts one below
                // the feet and stops on that block.
                return pos.m_123342_() - groundPos.m_123342_();
            }

            // 辅助方法：找到玩家下方的地面位置
            private BlockPos findGroundBelow(Level level, BlockPos pos) {
                BlockPos currentPos = pos.m_7495_();
                // This walks down one block at a time while m_60795_ holds, stopping at the first
                // block where it does not or once y reaches 0; that y 0 position is returned even
                // if the test still holds there.
                while (currentPos.m_123342_() > 0 && level.m_8055_(currentPos).m_60795_()) {
                    currentPos = currentPos.m_7495_();
                }
                return currentPos;
            }
        };
    }

}
