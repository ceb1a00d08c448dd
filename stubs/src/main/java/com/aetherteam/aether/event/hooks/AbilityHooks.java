// Stand-in for the Aether's AbilityHooks: only what the modpack calls.
package com.aetherteam.aether.event.hooks;

public class AbilityHooks {
    public static class WeaponHooks {
    }
}
