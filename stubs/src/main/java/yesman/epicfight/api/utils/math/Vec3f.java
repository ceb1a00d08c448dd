// Stand-in for Epic Fight's Vec3f: only what the modpack calls.
package yesman.epicfight.api.utils.math;

public class Vec3f {
}
