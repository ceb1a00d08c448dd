// Stand-in for Epic Fight's EntityPatchRegistryEvent: only what the modpack calls.
package yesman.epicfight.api.forgeevent;

public class EntityPatchRegistryEvent {
}
