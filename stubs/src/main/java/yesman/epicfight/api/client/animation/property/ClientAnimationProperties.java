// Stand-in for Epic Fight's ClientAnimationProperties: only what the modpack calls.
package yesman.epicfight.api.client.animation.property;

public class ClientAnimationProperties {
}
