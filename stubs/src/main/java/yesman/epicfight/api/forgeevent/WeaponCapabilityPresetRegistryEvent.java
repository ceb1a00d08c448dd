// Stand-in for Epic Fight's WeaponCapabilityPresetRegistryEvent: only what the modpack calls.
package yesman.epicfight.api.forgeevent;

public class WeaponCapabilityPresetRegistryEvent {
}
