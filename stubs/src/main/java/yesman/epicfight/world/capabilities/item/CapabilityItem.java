// Stand-in for Epic Fight's CapabilityItem: only what the modpack calls.
package yesman.epicfight.world.capabilities.item;

public class CapabilityItem {
    public static class Builder {
    }
    public static class Styles {
    }
    public static class WeaponCategories {
    }
}
