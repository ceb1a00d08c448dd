// Stand-in for Epic Fight's RenderEngine: only what the modpack calls.
package yesman.epicfight.client.events.engine;

public class RenderEngine {
}
