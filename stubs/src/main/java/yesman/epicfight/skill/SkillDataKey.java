// Stand-in for Epic Fight's SkillDataKey: only what the modpack calls.
package yesman.epicfight.skill;

import java.util.List;
import yesman.epicfight.api.utils.PacketBufferCodec;

/** A piece of state a skill keeps in its container: a default value, and the skill classes that own it. */
public class SkillDataKey<T> {
    private static int nextId;

    private final PacketBufferCodec<T> codec;
    private final T defaultValue;
    private final boolean syncronizeTrackingPlayers;
    private final List<Class<?>> skillClasses;
    private final int id;

    private SkillDataKey(PacketBufferCodec<T> codec, T defaultValue, boolean syncronizeTrackingPlayers, List<Class<?>> skillClasses) {
        this.codec = codec;
        this.defaultValue = defaultValue;
        this.syncronizeTrackingPlayers = syncronizeTrackingPlayers;
        this.skillClasses = skillClasses;
        this.id = nextId++;
    }

    public static <T> SkillDataKey<T> createSkillDataKey(PacketBufferCodec<T> codec, T defaultValue, boolean syncronizeTrackingPlayers, Class<?>... skillClasses) {
        return new SkillDataKey<>(codec, defaultValue, syncronizeTrackingPlayers, List.of(skillClasses));
    }

    public T defaultValue() {
        return this.defaultValue;
    }

    public boolean syncronizeTrackingPlayers() {
        return this.syncronizeTrackingPlayers;
    }

    /** Whether a skill of this class (or a subclass) owns this key. */
    public boolean belongsTo(Skill skill) {
        for (Class<?> owner : this.skillClasses) {
            if (owner.isInstance(skill)) {
                return true;
            }
        }
        return false;
    }

    public int getId() {
        return this.id;
    }
}
