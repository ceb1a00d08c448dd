// Stand-in for Epic Fight's OpenMatrix4f: only what the modpack calls.
package yesman.epicfight.api.utils.math;

public class OpenMatrix4f {
}
