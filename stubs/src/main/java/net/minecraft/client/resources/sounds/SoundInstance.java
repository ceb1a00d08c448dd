// Stand-in for Minecraft's SoundInstance: only what the modpack calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource m_235150_() {
        return RandomSource.m_216327_();
    }

    enum Attenuation {
        NONE,
        LINEAR
    }

    /** getLocation */
    net.minecraft.resources.ResourceLocation m_7904_();

    /** resolve: the sound event this instance plays, looked up in the sound manager */
    net.minecraft.client.sounds.WeighedSoundEvents m_6775_(net.minecraft.client.sounds.SoundManager soundManager);

    /** getSource */
    net.minecraft.sounds.SoundSource m_8070_();
}
