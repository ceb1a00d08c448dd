// Stand-in for Epic Fight's Animations: only what the modpack calls.
package yesman.epicfight.gameasset;

public class Animations {
    public static class ReusableSources {
    }
}
