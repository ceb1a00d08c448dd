// Stand-in for Armourer's Workshop's EnvironmentManager: only what the modpack calls.
package moe.plushie.armourers_workshop.init.platform;

public class EnvironmentManager {
}
