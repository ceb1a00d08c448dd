/*
 * A passive skill that casts an animation tied to an equipped Curios accessory. On the logical
 * client, each container update and each client item-use event polls a key. A fresh press with a
 * listed accessor equipped sends a CAST request for this skill's slot. On the server,
 * executeOnServer looks up the accessory again and refuses to run while the resource is above
 * zero. Otherwise it sets consumption and stacks and plays the animation mapped to that accessory.
 * The HUD draws a cooldown mask and the remaining time while the resource is positive.
 */
package com.midevo.littlesun.skill.passive;

import com.brass_amber.ba_bt.init.BTItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.p1nero.invincible.client.InvincibleKeyMappings;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.items.IItemHandlerModifiable;

import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.api.CuriosApi;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.client.gui.BattleModeGui;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.EpicFightNetworkManager;
import yesman.epicfight.network.client.CPSkillRequest;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlot;
import yesman.epicfight.skill.passive.PassiveSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class ArtifactPassive extends PassiveSkill {
    private static final UUID EVENT_UUID = UUID.fromString("a416c93a-42cb-11eb-b378-0242ac170003");

    /**
     * Key state from the previous poll, so that only an up-to-down change triggers a request. This
     * is one field on the skill object, not one per container.
     */
    private boolean lastKeyState = false;

    public ArtifactPassive(SkillBuilder<? extends PassiveSkill> builder) {
        super(builder);
    }

    public static Builder createArtifactPassiveBuilder() {
        return (Builder) (new Builder()).setCategory(SkillCategories.PASSIVE).setResource(Resource.COOLDOWN);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);

        // The listener is only added on the logical client, because handleKeyInput reads the local
        // window and sends packets to the server.
        if (container.getExecutor().isLogicalClient()) {
            container.getExecutor().getEventListener().addEventListener(
                    PlayerEventListener.EventType.CLIENT_ITEM_USE_EVENT, EVENT_UUID, (event) -> {
                        // This uses the same lastKeyState as updateContainer. If both run during
                        // one press, the second call sees the key already down and sends nothing.
                        handleKeyInput(container);
                    });
        }
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        if (container.getExecutor().isLogicalClient()) {
            handleKeyInput(container);
        }
    }

    @Override
    public void onRemoved(SkillContainer container) {
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.CLIENT_ITEM_USE_EVENT,
                EVENT_UUID);
    }

    private void handleKeyInput(SkillContainer container) {
        // Reads the raw key state from the game window through GLFW, using the key code currently
        // bound to KEY3, so the input is sampled on every poll.
        boolean currentKeyState = GLFW.glfwGetKey(Minecraft.m_91087_().m_91268_().m_85439_(),
                InvincibleKeyMappings.KEY3.getKey().m_84873_()) == GLFW.GLFW_PRESS;

        // Edge detection: polls reading up, down, down, up send exactly one request, on the second
        // poll.
        if (currentKeyState && !lastKeyState) {
            // 检查是否装备了有效饰品
            boolean hasItem = hasEquippedCurio(container.getExecutor());
            if (hasItem && container.getExecutor().isLogicalClient()) {
                // 发送技能请求包到服务器
                CPSkillRequest packet = new CPSkillRequest(
                        SkillSlot.ENUM_MANAGER.get(container.getSlot().universalOrdinal()),
                        CPSkillRequest.WorkType.CAST,
                        null);
                // The server runs executeOnServer for this request; the null argument means no
                // extra data travels with it.
                EpicFightNetworkManager.sendToServer(packet);
            }
        }

        // Updated whether or not a packet was sent, so holding the key down never repeats the
        // request.
        lastKeyState = currentKeyState;
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {

        System.out.println("[DEBUG] 开始执行技能");

        // 获取当前装备的饰品动画
        CurioAnimation equippedAnimation = getEquippedCurioAnimation(container.getExecutor());

        // 记录当前饰品信息
        System.out.println("[DEBUG] 当前饰品动画: " + equippedAnimation.name());

        if (equippedAnimation == CurioAnimation.DEFAULT) {
            System.out.println("[DEBUG] 未检测到有效饰品，取消执行");
            return;
        }

        // Casting is refused while the resource is above zero. The same condition switches on the
        // cooldown overlay in drawOnGui.
        if (container.getResource() > 0) {
            return;
        }
        // 设置消耗
        this.setConsumptionSynchronize(container,
                container.getMaxResource());
        // Consumption is set to the maximum resource and stacks to zero, both synchronized to the
        // client, before the animation plays.
        this.setStackSynchronize(container, 0);
        // 触发实际的动画效果
        container.getExecutor().playAnimationSynchronized(equippedAnimation.animation.getAccessor(), 0.1f);

        System.out.println("[DEBUG] 动画触发");
    }

    private boolean hasEquippedCurio(PlayerPatch<?> playerPatch) {
        return getEquippedCurioAnimation(playerPatch) != CurioAnimation.DEFAULT;
    }

    private CurioAnimation getEquippedCurioAnimation(PlayerPatch<?> playerPatch) {
        // An AtomicReference is used because the lambda cannot assign a local variable. If there
        // is no curios inventory, the result stays DEFAULT.
        AtomicReference<CurioAnimation> result = new AtomicReference<>(CurioAnimation.DEFAULT);

        CuriosApi.getCuriosInventory(playerPatch.getOriginal()).ifPresent(curiosHandler -> {
            // 获取已装备饰品的处理器
            IItemHandlerModifiable itemHandler = curiosHandler.getEquippedCurios();

            System.out.println("[DEBUG] 饰品栏槽位数: " + itemHandler.getSlots());

            // 遍历所有槽位
            for (int i = 0; i < itemHandler.getSlots(); i++) {
                ItemStack stack = itemHandler.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    System.out.println("[DEBUG] 槽位 " + i + " 有物品: " + stack);
                    CurioAnimation curio = CurioAnimation.getForItem(stack);
                    if (curio != CurioAnimation.DEFAULT) {
                        System.out.println("[DEBUG] 找到有效饰品: " + curio.name());
                        result.set(curio);
                        break;
                    }
                } else {
                    System.out.println("[DEBUG] 槽位 " + i + " 为空");
                }
            }

            if (result.get() == CurioAnimation.DEFAULT) {
                System.out.println("[DEBUG] 未找到有效饰品");
            }
        });

        System.out.println("[DEBUG] 最终检测结果: " + result.get().name());
        return result.get();
    }

    @Override
    public void setConsumption(SkillContainer container, float value) {
        // Only delegates to the parent class.
        super.setConsumption(container, value);
    }


    @Override
    public boolean shouldDeactivateAutomatically(PlayerPatch<?> executer) {
        // Returns true.
        return true; // 自动取消激活状态
    }

    @Override
    public float getCooldownRegenPerSecond(PlayerPatch<?> player) {
        // Regeneration is 1 per second, except while the original entity's m_6117_ check is true,
        // when it is 0 and the cooldown is paused.
        return player.getOriginal().m_6117_() ? 0 : 1.0F;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean shouldDraw(SkillContainer container) {
        // With a positive maximum this is always true; with a zero maximum the slot is drawn only
        // when the resource is zero or below.
        return container.getResource() <= 0 || container.getMaxResource() > 0;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void drawOnGui(BattleModeGui gui, SkillContainer container, GuiGraphics guiGraphics, float x, float y,
            float p) {
        super.drawOnGui(gui, container, guiGraphics, x, y, p);

        if (container.getResource() > 0) {
            // Example: resource 3 and max 10 give 0.3. The mask starts at y + 12.6 with texture v
            // of int(198.6) = 198 and height int(5.4) = 5. The text reads "7.0", positioned at x +
            // 12 - 12 = x.
            float cooldownPercent = container.getResource() / container.getMaxResource();
            PoseStack poseStack = guiGraphics.m_280168_();

            // Pushed here and popped at the end of the block, so the sliding translation only
            // affects this overlay.
            poseStack.m_85836_();
            poseStack.m_252880_(0, gui.getSlidingProgression(), 0.0F);

            // 绘制图标
            guiGraphics.m_280218_(getSkillTexture(), (int) x, (int) y, 0, 186, 18, 18);

            // 绘制冷却遮罩
            guiGraphics.m_280218_(getSkillTexture(), (int) x, (int) (y + (1.0F - cooldownPercent) * 18.0F),
                    18, (int) (186.0F + (1.0F - cooldownPercent) * 18.0F), 18, (int) (cooldownPercent * 18.0F));

            // 绘制剩余时间文本
            String remainTime = String.format("%.1f", container.getMaxResource() - container.getResource());
            guiGraphics.drawString(gui.getFont(), remainTime,
                    x + 12.0F - 4 * remainTime.length(), y + 6.0F, 16777215, true);

            poseStack.m_85849_();
        }
    }

    private enum CurioAnimation {
        /**
         * Maps the accessory, stored as that item's default stack, to the TSUNAMI_REINFORCED
         * animation.
         */
        OCEAN_RESONANCE_CRYSTAL(BTItems.OCEAN_RESONANCE_CRYSTAL.get().m_7968_(), Animations.TSUNAMI_REINFORCED.get()),
        /**
         * Sentinel for "no match". Its null item makes getForItem skip it.
         */
        DEFAULT(null, null);

        final ItemStack item;
        final StaticAnimation animation;

        CurioAnimation(ItemStack item, StaticAnimation animation) {
            this.item = item;
            this.animation = animation;
        }

        static CurioAnimation getForItem(ItemStack stack) {
            for (CurioAnimation curio : values()) {
                // Checks the stack against the item of each entry's stored stack, in declaration
                // order.
                if (curio.item != null && stack.m_150930_(curio.item.m_41720_())) {
                    System.out.println("[DEBUG] 匹配到饰品: " + curio.name() + " - " + stack);
                    return curio;
                }
            }
            System.out.println("[DEBUG] 未匹配到饰品: " + stack);
            return DEFAULT;
        }
    }

    public static class Builder extends SkillBuilder<ArtifactPassive> {
    }
}
