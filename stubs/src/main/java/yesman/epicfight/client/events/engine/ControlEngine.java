// Stand-in for Epic Fight's ControlEngine: only what the modpack calls.
package yesman.epicfight.client.events.engine;

public class ControlEngine {
}
