// Stand-in for Epic Fight's AttackResult: only what the modpack calls.
package yesman.epicfight.api.utils;

public class AttackResult {
    public enum ResultType {
        SUCCESS, MISSED, BLOCKED
    }
}
