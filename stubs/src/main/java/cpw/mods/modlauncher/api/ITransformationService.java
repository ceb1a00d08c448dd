// Stand-in for ModLauncher's ITransformationService: only what the modpack calls.
package cpw.mods.modlauncher.api;

import java.util.List;
import java.util.Set;

/** Found by ServiceLoader (META-INF/services); the launcher calls these in this order. */
public interface ITransformationService {
    String name();

    void initialize(IEnvironment environment);

    void onLoad(IEnvironment environment, Set<String> otherServices);

    List<Resource> beginScanning(IEnvironment environment);

    @SuppressWarnings("rawtypes")
    List<ITransformer> transformers();

    /** Jars a service hands to a module layer; this modpack hands none. */
    record Resource() {
    }
}
