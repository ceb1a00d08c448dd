// Stand-in for Curios's SlotContext: only what the modpack calls.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

/** Which slot (type and index) of whose curios inventory. */
public record SlotContext(String identifier, LivingEntity entity, int index) {
}
