/*
 * Declares the mod's two key mappings, USE_FLASK on V and SPECIAL_SKILL on C, under one category.
 * Both are registered with the client when Forge fires RegisterKeyMappingsEvent on the mod bus.
 */
package com.midevo.evvirex.client.input.keymapping;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * MideVo 自定义按键映射
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class MideVoKeyMappings {

    /**
     * 药瓶使用按键（默认：V键）
     */
    public static final KeyMapping USE_FLASK = new MideVoKeyMapping(
            "key.midevo.use_flask",
            GLFW.GLFW_KEY_V,
            "key.midevo.category"
    );

    /**
     * 特殊技能按键（默认：C键）
     */
    public static final KeyMapping SPECIAL_SKILL = new MideVoKeyMapping(
            "key.midevo.special_skill",
            GLFW.GLFW_KEY_C,
            "key.midevo.category"
    );

    /**
     * Both static mappings are registered here; FlaskArtifactInputManager reads the state of
     * USE_FLASK each client tick.
     */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // 注册按键映射
        event.register(USE_FLASK);
        event.register(SPECIAL_SKILL);
    }

    /**
     * 获取 KeyMapping 的显示名称
     * 仅在客户端使用
     */
    public static Component getName(KeyMapping keyMapping) {
        // Returns whatever m_90863_() gives for the mapping passed in; no other state is read.
        return keyMapping.m_90863_();
    }
}
