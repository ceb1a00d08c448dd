// Stand-in for Epic Fight's ExtraDamageInstance: only what the modpack calls.
package yesman.epicfight.world.damagesource;

public class ExtraDamageInstance {
    public static class ExtraDamage {
    }
}
