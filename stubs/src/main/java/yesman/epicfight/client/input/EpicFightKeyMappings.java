// Stand-in for Epic Fight's EpicFightKeyMappings: only what the modpack calls.
package yesman.epicfight.client.input;

public class EpicFightKeyMappings {
}
