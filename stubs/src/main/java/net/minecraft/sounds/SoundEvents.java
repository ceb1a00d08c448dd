// Stand-in for Minecraft's SoundEvents: only what the modpack calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Vanilla sounds the modpack plays; each is named after its field. */
public class SoundEvents {
    public static final SoundEvent f_11673_ = register("f_11673_");
    public static final SoundEvent f_11674_ = register("f_11674_");
    public static final SoundEvent f_11679_ = register("f_11679_");
    public static final SoundEvent f_11874_ = register("f_11874_");
    public static final SoundEvent f_11892_ = register("f_11892_");
    public static final SoundEvent f_11893_ = register("f_11893_");
    public static final SoundEvent f_11913_ = register("f_11913_");
    public static final SoundEvent f_11983_ = register("f_11983_");
    public static final SoundEvent f_12090_ = register("f_12090_");
    public static final SoundEvent f_12404_ = register("f_12404_");
    public static final SoundEvent f_12519_ = register("f_12519_");
    public static final SoundEvent f_12554_ = register("f_12554_");
    public static final SoundEvent f_12556_ = register("f_12556_");
    public static final SoundEvent f_144243_ = register("f_144243_");
    public static final SoundEvent f_11668_ = register("f_11668_");
    public static final SoundEvent f_11736_ = register("f_11736_");
    public static final SoundEvent f_11738_ = register("f_11738_");
    public static final SoundEvent f_11739_ = register("f_11739_");
    public static final SoundEvent f_11757_ = register("f_11757_");
    public static final SoundEvent f_11852_ = register("f_11852_");
    public static final SoundEvent f_11871_ = register("f_11871_");
    public static final SoundEvent f_11887_ = register("f_11887_");
    public static final SoundEvent f_11894_ = register("f_11894_");
    public static final SoundEvent f_12059_ = register("f_12059_");
    public static final SoundEvent f_12287_ = register("f_12287_");
    public static final SoundEvent f_12322_ = register("f_12322_");
    public static final SoundEvent f_12323_ = register("f_12323_");
    public static final SoundEvent f_12346_ = register("f_12346_");
    public static final SoundEvent f_215762_ = register("f_215762_");

    /**
     * Ids here are minecraft:<field name>, not Minecraft's dotted sound names, and nothing is put
     * in a sound registry as Minecraft does.
     */
    private static SoundEvent register(String name) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
}
