// Stand-in for Epic Fight's MathUtils: only what the modpack calls.
package yesman.epicfight.api.utils.math;

public class MathUtils {
}
