// Stand-in for Armourer's Workshop's DataDomain: only what the modpack calls.
package moe.plushie.armourers_workshop.core.data;

/** Where a skin is stored; an identifier names its domain as "namespace:path". */
public enum DataDomain {
    DEDICATED_SERVER("server"),
    RESOURCE_PACK("pack");

    private final String namespace;

    DataDomain(String namespace) {
        this.namespace = namespace;
    }

    public boolean matches(String identifier) {
        return identifier != null && identifier.startsWith(namespace + ":");
    }

    /** The identifier of a path in this domain; an identifier already in it stays as it is. */
    public String normalize(String path) {
        return matches(path) ? path : namespace + ":" + path;
    }

    /** The path of an identifier, without its domain. */
    public static String pathOf(String identifier) {
        for (DataDomain domain : values()) {
            if (domain.matches(identifier)) {
                return identifier.substring(domain.namespace.length() + 1);
            }
        }
        return identifier;
    }
}
