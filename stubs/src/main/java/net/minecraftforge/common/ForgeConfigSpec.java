// Stand-in for Forge's ForgeConfigSpec: only what the modpack calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import org.apache.commons.lang3.tuple.Pair;

/** The values a mod declares for one config file; once a file is bound, values are read from and written to it. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Binds the spec to a loaded file: missing or invalid values get their defaults, then the file is saved if that changed it. */
    public void setConfig(CommentedConfig loaded) {
        config = loaded;
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            changed |= value.correct(loaded);
        }
        if (changed) {
            save();
        }
    }

    public boolean isLoaded() {
        return config != null;
    }

    public void save() {
        if (config instanceof FileConfig file) {
            file.save();
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        /** A list whose elements must each pass the validator; failing elements are dropped when the file is read. */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                                                             Predicate<Object> elementValidator) {
            return define(name, defaultValue, raw -> {
                if (!(raw instanceof List<?> list)) {
                    return null;
                }
                List<Object> kept = new ArrayList<>(list);
                kept.removeIf(elementValidator.negate());
                return kept;
            });
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, build());
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private <T> ConfigValue<T> define(String name, T defaultValue, Function<Object, Object> corrector) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue, corrector, comment);
            comment = null;
            values.add(value);
            return value;
        }

        /** A value of any type, kept as the file gives it. */
        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return define(name, defaultValue, raw -> raw);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, Object> corrector;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Function<Object, Object> corrector, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.corrector = corrector;
            this.comment = comment;
        }

        /** The file's value, or the default while no file is bound. */
        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            return spec == null || spec.config == null ? defaultValue : (T) spec.config.get(path);
        }

        /** Changes the value in memory; the spec's save() writes it to the file. */
        public void set(T value) {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Config " + String.join(".", path) + " is not loaded yet");
            }
            spec.config.set(path, value);
        }

        private boolean correct(CommentedConfig config) {
            Object raw = config.get(path);
            Object corrected = raw == null ? null : corrector.apply(raw);
            boolean changed = corrected == null || !corrected.equals(raw);
            if (changed) {
                config.set(path, corrected == null ? defaultValue : corrected);
            }
            if (comment != null) {
                config.setComment(path, comment);
            }
            return changed;
        }
    }
}
