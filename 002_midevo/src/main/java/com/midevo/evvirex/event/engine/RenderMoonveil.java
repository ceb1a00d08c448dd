/*
 * Renders a sword and sheath whose layout depends on a sheathed state, read from skill data or the
 * stack's NBT for players and from NBT alone for other entities. Sheath items are placed by the
 * torso joint's raw pose from poses, and blades by the main-hand correction matrix. When sheathed,
 * only sheath_blade is drawn at the torso. When the cut-off skill flag is set, ready_sheath and
 * ready_blade are both drawn at the main hand. Otherwise the empty sheath sits at the torso and
 * the held stack is drawn in the main hand, which is the only layout that renders the held stack
 * itself.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.DOTESkills;
import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Objects;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE,value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class RenderMoonveil extends RenderItemBase {
    /**
     * These stacks are built once per renderer from registry entries and reused every frame. Each
     * call to renderItemInHand picks which of them to draw.
     */
    private final ItemStack sheath=new ItemStack(MideVoModItems.MOONVEIL_SHEATH.get());
    private final ItemStack sheath_blade =new ItemStack(MideVoModItems.MOONVEIL_IN_SHEATH.get());
    /**
     * Assigned in the constructor from the capability JSON, so each weapon that uses this renderer
     * can name its own ready sheath.
     */
    private final ItemStack ready_sheath;
    private final ItemStack ready_blade = new ItemStack(MideVoModItems.MOONVEIL_READY_BLADE.get());

    public RenderMoonveil(JsonElement itemCapabilities) {
        super(itemCapabilities);
        // Reads the string under "sheath", parses it as a resource location and looks it up in the
        // item registry. If the key is absent, get returns null and construction fails.
        // requireNonNull also fails construction when the lookup yields null.
        this.ready_sheath = new ItemStack(Objects.requireNonNull(
            ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(
                itemCapabilities.getAsJsonObject().get("sheath").getAsString()))));
    }

    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entityPatch, InteractionHand hand,
        OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        // The cast requires a HumanoidArmature, because every branch below reads its torso joint
        // or uses hand matrices.
        HumanoidArmature armature = (HumanoidArmature) entityPatch.getArmature();

        if (entityPatch instanceof PlayerPatch<?> playerPatch) {
            SkillContainer passiveSkill = playerPatch.getSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE);
            // A player without the TRANSIENT_MOONLIGHT_PASSIVE container, or whose container has
            // no data manager, gets nothing drawn at all, not even the held stack.
            if (passiveSkill == null) return;

            SkillDataManager passiveDataManager = passiveSkill.getDataManager();
            if (passiveDataManager == null) return;

            // Boolean.TRUE.equals treats an unset data value as false. m_41782_ is tested before
            // m_41783_, so the tag is only read when one is reported. Only exactly 1 counts: a
            // stack tagged with sheath 2 is treated as unsheathed.
            boolean inSheath = Boolean.TRUE.equals(passiveDataManager.getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH_REAL.get()))
                ||  stack.m_41782_() &&  stack.m_41783_().m_128451_("sheath")==1;  //技能数据或物品 NBT 标记为收剑入鞘

            if (inSheath) {
                // 装备剑，放置在剑鞘中
                Joint joint = armature.torso;
                // A missing torso joint ends the call before m_85836_, so nothing is drawn and
                // poseStack is left as it was.
                if( joint == null) return;
                OpenMatrix4f modelMatrix = new OpenMatrix4f();
                // The torso joint's entry in poses, found by its id, is used instead of a hand
                // correction matrix, so the sheathed blade follows the body.
                modelMatrix.load(poses[joint.getId()]);
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);
                this.itemRenderer.m_269128_(this.sheath_blade, ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                        packedLight, OverlayTexture.f_118083_, poseStack, buffer, null,  0);
                poseStack.m_85849_();
            } else if (Boolean.TRUE.equals(passiveDataManager.getDataValue(
                MideVoSkillDataKeys.MOONVEIL_SHEATH_CUT_OFF.get()))) {
                // 保持出鞘状态
                OpenMatrix4f  modelMatrix = this.getCorrectionMatrix(entityPatch, InteractionHand.MAIN_HAND, poses);
                // Reached only when the sheathed check failed and the cut-off flag is true. The
                // held stack is not drawn here; ready_sheath stands in at the main-hand position.
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);
                this.itemRenderer.m_269128_(this.ready_sheath, ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                        packedLight, OverlayTexture.f_118083_, poseStack, buffer,null,  0);
                poseStack.m_85849_();

                // Fetched again for the same hand, so ready_blade takes ready_sheath's placement
                // but uses the right-hand display context.
                modelMatrix = this.getCorrectionMatrix(entityPatch,  InteractionHand.MAIN_HAND, poses);
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);
                this.itemRenderer.m_269128_(this.ready_blade, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                        packedLight, OverlayTexture.f_118083_, poseStack, buffer,null,  0);
                poseStack.m_85849_();
            } else {
            // 默认状态
            Joint joint = armature.torso;
            // Checked before anything is drawn, so a missing torso shows neither the sheath nor
            // the held stack.
            if(joint == null) return;
            OpenMatrix4f  modelMatrix = new OpenMatrix4f();
            modelMatrix.load(poses[joint.getId()]);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack,modelMatrix);
            this.itemRenderer.m_269128_(this.sheath, ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                    packedLight, OverlayTexture.f_118083_, poseStack,buffer,null,  0);
            poseStack.m_85849_();

            // The held stack is drawn at the main hand after the empty sheath has been placed at
            // the torso.
            modelMatrix = this.getCorrectionMatrix(entityPatch,   InteractionHand.MAIN_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            this.itemRenderer.m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                    packedLight, OverlayTexture.f_118083_, poseStack, buffer,null,  0);
            poseStack.m_85849_();
        }
    } else {
            // Non-player patches skip the skill lookup and use the NBT flag alone, with the same
            // exactly-1 rule; skill data cannot put them in the cut-off layout.
            if( stack.m_41782_() && stack.m_41783_().m_128451_("sheath")==1) {
            Joint joint = armature.torso;
            if(joint == null) return;

            OpenMatrix4f modelMatrix = new OpenMatrix4f();
            modelMatrix.load(poses[joint.getId()]);
            poseStack.m_85836_();

            MathUtils.mulStack(poseStack, modelMatrix);
            this.itemRenderer.m_269128_(this.sheath_blade, ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                    packedLight, OverlayTexture.f_118083_,poseStack,buffer, null, 0);
            poseStack.m_85849_();
        } else {
            Joint joint = armature.torso;
            // As in the player default, a missing torso joint also suppresses the main-hand draw
            // below it.
            if( joint == null) return;

        OpenMatrix4f modelMatrix = new OpenMatrix4f();
        modelMatrix.load(poses[joint.getId()]);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack,  modelMatrix);
            this.itemRenderer.m_269128_(this.sheath, ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                    packedLight, OverlayTexture.f_118083_,poseStack, buffer,
                    null,  0);
            poseStack.m_85849_();

            modelMatrix = this.getCorrectionMatrix(entityPatch,   InteractionHand.MAIN_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack,  modelMatrix);
            this.itemRenderer.m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                    packedLight, OverlayTexture.f_118083_, poseStack, buffer,
                    null,  0);
            poseStack.m_85849_();
        }
    }
    }
}
