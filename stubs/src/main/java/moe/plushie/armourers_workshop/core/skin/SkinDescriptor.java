// Stand-in for Armourer's Workshop's SkinDescriptor: only what the modpack calls.
package moe.plushie.armourers_workshop.core.skin;

/** Names one skin: its identifier and its type. */
public class SkinDescriptor {
    private final String identifier;
    private final SkinType type;

    public SkinDescriptor(String identifier) {
        this(identifier, SkinType.UNKNOWN);
    }

    public SkinDescriptor(String identifier, SkinType type) {
        this.identifier = identifier == null ? "" : identifier;
        this.type = type;
    }

    public String identifier() {
        return identifier;
    }

    public SkinType type() {
        return type;
    }

    public boolean isEmpty() {
        return identifier.isEmpty();
    }
}
