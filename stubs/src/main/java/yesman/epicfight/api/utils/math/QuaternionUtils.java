// Stand-in for Epic Fight's QuaternionUtils: only what the modpack calls.
package yesman.epicfight.api.utils.math;

public class QuaternionUtils {
}
