// Stand-in for Artifacts's ModGameRules: only what the modpack calls.
package artifacts.registry;

public class ModGameRules {
}
