// Stand-in for Minecraft's StructurePlacementType: only what the modpack calls.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface StructurePlacementType<SP extends StructurePlacement> {
    Codec<SP> m_205049_();
}
