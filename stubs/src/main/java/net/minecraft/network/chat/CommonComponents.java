// Stand-in for Minecraft's CommonComponents: only what the modpack calls.
package net.minecraft.network.chat;

public class CommonComponents {
    /** EMPTY */
    public static final Component f_237098_ = Component.m_237119_();
}
