// Stand-in for Epic Fight's ExtendableEnumManager: only what the modpack calls.
package yesman.epicfight.api.utils;

import java.util.ArrayList;
import java.util.List;

/** Gives every constant of an extendable enum (its own and those of other mods) one shared ordinal. */
public class ExtendableEnumManager<T> {
    private final List<T> values = new ArrayList<>();

    public int assign(T value) {
        this.values.add(value);
        return this.values.size() - 1;
    }

    public T get(int ordinal) {
        return ordinal >= 0 && ordinal < this.values.size() ? this.values.get(ordinal) : null;
    }

    public List<T> values() {
        return this.values;
    }
}
