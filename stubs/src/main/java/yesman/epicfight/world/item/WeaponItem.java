// Stand-in for Epic Fight's WeaponItem: only what the modpack calls.
package yesman.epicfight.world.item;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/** A tiered melee weapon item; its Epic Fight capability comes from the weapon presets. */
public class WeaponItem extends SwordItem {
    public WeaponItem(Tier tier, int damageIn, float speedIn, Properties builder) {
        super(tier, damageIn, speedIn, builder);
    }
}
