// Stand-in for Epic Fight's ValueModifier: only what the modpack calls.
package yesman.epicfight.api.utils.math;

public class ValueModifier {
}
