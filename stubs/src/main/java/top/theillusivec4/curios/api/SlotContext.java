// Stand-in for Curios's SlotContext: only what the modpack calls.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

/** Which curio slot of which entity a stack is in. */
public record SlotContext(String identifier, LivingEntity entity, int index, boolean cosmetic, boolean visible) {
/** Which slot (type and index) of whose curios inventory. */
public record SlotContext(String identifier, LivingEntity entity, int index) {
}
