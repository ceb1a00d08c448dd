/*
 * Holds one static model definition, assembled when the class initialises through a chained
 * builder. It lists the bone boxes first, then two locators that hang off named bones, then named
 * animation lengths, and calls build() last. There are twelve animations, from 1.0 for
 * animation.model.fly up to 5.4 for sds. Their names are kept exactly as written: two carry the
 * animation.model. prefix and ten are bare.
 */
package com.evvirex.duel_dimension.entity.qinglong.model.data;

import com.evvirex.duel_dimension.entity.qinglong.model.CodeModelDefinition;

import net.minecraft.world.phys.Vec3;

/**
 * The Qing Long dragon: a head and fifteen body segments along the z axis, the mouth ("locator")
 * and rider seat ("locator2") locators, and the animations the entity plays. The geometry is a
 * placeholder of one box a bone; the animations carry their names and lengths.
 */
public final class QingLongModelData {
    /**
     * Each box call passes a name, a slot left null for every bone (the locators fill the same
     * slot with a bone name), a point, and two opposite corners. The point sits inside its box:
     * the head's (0, 21, 184) lies within x −10..10, y 8..32, z 172..200, a box 20 wide, 24 high
     * and 28 long. Body2 through body13 are each 24×28×24 and step 24 back along z. Body14 steps
     * 23, and body15 is a 16×20 tail 108 long. The mouth locator sits at z 200, the head's front
     * face, and the seat sits at y 40, the top of body2.
     */
    public static final CodeModelDefinition MODEL = CodeModelDefinition.builder(256.0D, 256.0D)
                .box("head", null, new Vec3(0.0D, 21.0D, 184.0D), new Vec3(-10.0D, 8.0D, 172.0D), new Vec3(10.0D, 32.0D, 200.0D))
                .box("body1", null, new Vec3(0.0D, 26.0D, 172.0D), new Vec3(-12.0D, 12.0D, 160.0D), new Vec3(12.0D, 40.0D, 184.0D))
                .box("body2", null, new Vec3(0.0D, 26.0D, 134.0D), new Vec3(-12.0D, 12.0D, 122.0D), new Vec3(12.0D, 40.0D, 146.0D))
                .box("body3", null, new Vec3(0.0D, 26.0D, 110.0D), new Vec3(-12.0D, 12.0D, 98.0D), new Vec3(12.0D, 40.0D, 122.0D))
                .box("body4", null, new Vec3(0.0D, 26.0D, 86.0D), new Vec3(-12.0D, 12.0D, 74.0D), new Vec3(12.0D, 40.0D, 98.0D))
                .box("body5", null, new Vec3(0.0D, 26.0D, 62.0D), new Vec3(-12.0D, 12.0D, 50.0D), new Vec3(12.0D, 40.0D, 74.0D))
                .box("body6", null, new Vec3(0.0D, 26.0D, 38.0D), new Vec3(-12.0D, 12.0D, 26.0D), new Vec3(12.0D, 40.0D, 50.0D))
                .box("body7", null, new Vec3(0.0D, 26.0D, 14.0D), new Vec3(-12.0D, 12.0D, 2.0D), new Vec3(12.0D, 40.0D, 26.0D))
                .box("body8", null, new Vec3(0.0D, 26.0D, -10.0D), new Vec3(-12.0D, 12.0D, -22.0D), new Vec3(12.0D, 40.0D, 2.0D))
                .box("body9", null, new Vec3(0.0D, 26.0D, -34.0D), new Vec3(-12.0D, 12.0D, -46.0D), new Vec3(12.0D, 40.0D, -22.0D))
                .box("body10", null, new Vec3(0.0D, 26.0D, -58.0D), new Vec3(-12.0D, 12.0D, -70.0D), new Vec3(12.0D, 40.0D, -46.0D))
                .box("body11", null, new Vec3(0.0D, 26.0D, -82.0D), new Vec3(-12.0D, 12.0D, -94.0D), new Vec3(12.0D, 40.0D, -70.0D))
                .box("body12", null, new Vec3(0.0D, 26.0D, -106.0D), new Vec3(-12.0D, 12.0D, -118.0D), new Vec3(12.0D, 40.0D, -94.0D))
                .box("body13", null, new Vec3(0.0D, 26.0D, -130.0D), new Vec3(-12.0D, 12.0D, -142.0D), new Vec3(12.0D, 40.0D, -118.0D))
                .box("body14", null, new Vec3(0.0D, 26.0D, -153.0D), new Vec3(-12.0D, 12.0D, -165.0D), new Vec3(12.0D, 40.0D, -141.0D))
                .box("body15", null, new Vec3(0.0D, 21.0D, -174.0D), new Vec3(-8.0D, 10.0D, -270.0D), new Vec3(8.0D, 30.0D, -162.0D))
                .locator("locator", "head", new Vec3(0.0D, 17.0D, 200.0D))
                .locator("locator2", "body2", new Vec3(0.0D, 40.0D, 140.0D))
                .animation("animation.model.fly", 1.0D)
                .animation("animation.model.fly2", 4.0D)
                .animation("idle", 2.0D)
                .animation("breath", 2.0D)
                .animation("death", 3.0D)
                .animation("atk", 1.25D)
                .animation("sds", 5.4D)
                .animation("spawn", 2.0D)
                .animation("shout", 2.0D)
                .animation("blow", 1.25D)
                .animation("clap", 1.5D)
                .animation("leidian", 3.5D)
                .build();

    /**
     * Private and empty, so only the MODEL constant is ever used.
     */
    private QingLongModelData() {
    }
}
