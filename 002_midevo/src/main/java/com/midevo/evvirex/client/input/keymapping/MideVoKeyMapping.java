package com.midevo.evvirex.client.input.keymapping;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

/**
 * A keyboard key mapping of MideVo, bound by default to the given GLFW key.
 */
public class MideVoKeyMapping extends KeyMapping {
    public MideVoKeyMapping(String name, int glfwKey, String category) {
        super(name, InputConstants.Type.KEYSYM, glfwKey, category);
    }
}
