// Stand-in for Epic Fight's WeaponItem: only what the modpack calls.
package yesman.epicfight.world.item;

public class WeaponItem {
    public static class Properties {
    }
}
