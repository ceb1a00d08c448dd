// Stand-in for Minecraft's ConstantInt: only what the modpack calls.
package net.minecraft.util.valueproviders;

public class ConstantInt {
    public static ConstantInt m_146483_(int value) {
        return new ConstantInt();
    }
}
