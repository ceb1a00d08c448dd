// Stand-in for Epic Fight's WeaponCategory: only what the modpack calls.
package yesman.epicfight.world.capabilities.item;

public class WeaponCategory {
}
