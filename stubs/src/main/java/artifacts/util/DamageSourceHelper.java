// Stand-in for Artifacts's DamageSourceHelper: only what the modpack calls.
package artifacts.util;

public class DamageSourceHelper {
}
