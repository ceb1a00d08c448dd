// Stand-in for Epic Fight's Armatures: only what the modpack calls.
package yesman.epicfight.gameasset;

public class Armatures {
    public static class ArmatureAccessor<T> {
    }
}
