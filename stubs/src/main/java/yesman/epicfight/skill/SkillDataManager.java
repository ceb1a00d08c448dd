// Stand-in for Epic Fight's SkillDataManager: only what the modpack calls.
package yesman.epicfight.skill;

import java.util.HashMap;
import java.util.Map;

/** The values of a container's skill data keys. */
public class SkillDataManager {
    private final Map<SkillDataKey<?>, Object> data = new HashMap<>();

    public void registerData(SkillDataKey<?> key) {
        this.data.putIfAbsent(key, key.defaultValue());
    }

    public boolean hasData(SkillDataKey<?> key) {
        return this.data.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataValue(SkillDataKey<T> key) {
        return this.data.containsKey(key) ? (T) this.data.get(key) : key.defaultValue();
    }

    public <T> void setData(SkillDataKey<T> key, T value) {
        this.data.put(key, value);
    }

    /** Sets the value; the real host also sends it to the player's client. */
    public <T> void setDataSync(SkillDataKey<T> key, T value) {
        this.setData(key, value);
    }

    public void setDataF(SkillDataKey<Float> key, float value) {
        this.setData(key, value);
    }

    public void clearData() {
        this.data.clear();
    }

    /** Sets the value to the function of the current one. */
    public <T> void setDataF(SkillDataKey<T> key, java.util.function.Function<T, T> function) {
        this.setData(key, function.apply(this.getDataValue(key)));
    }
}
