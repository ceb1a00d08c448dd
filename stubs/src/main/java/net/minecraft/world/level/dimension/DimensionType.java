// Stand-in for Minecraft's DimensionType: only what the modpack calls.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.world.level.block.Block;

/**
 * Any heights are accepted; Minecraft's constructor throws when height is under 16 or not a
 * multiple of 16.
 */
public record DimensionType(OptionalLong fixedTime, boolean hasSkyLight, boolean hasCeiling, boolean ultraWarm, boolean natural,
                            double coordinateScale, boolean bedWorks, boolean respawnAnchorWorks, int minY, int height,
                            int logicalHeight, TagKey<Block> infiniburn, ResourceLocation effectsLocation, float ambientLight,
                            MonsterSettings monsterSettings) {
    public record MonsterSettings(boolean piglinSafe, boolean hasRaids, ConstantInt monsterSpawnLightTest, int monsterSpawnBlockLightLimit) {
    }
}
