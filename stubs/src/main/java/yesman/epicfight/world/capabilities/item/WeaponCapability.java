// Stand-in for Epic Fight's WeaponCapability: only what the modpack calls.
package yesman.epicfight.world.capabilities.item;

public class WeaponCapability {
    public static class Builder {
    }
}
