// Stand-in for Artifacts's ModItems: only what the modpack calls.
package artifacts.registry;

public class ModItems {
}
