// Stand-in for Minecraft's FlyingAnimal: only what the modpack calls.
package net.minecraft.world.entity.animal;

public interface FlyingAnimal {
    boolean m_29443_();
}
