// Stand-in for NeoForge's ModConfigSpec: commented values with defaults, kept in a TOML file by night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedFileConfig config;

    /** Reads the file, writing it with the defaults first when it is new; a value that its check refuses is set back to its default. */
    public void load(Path file) {
        file.getParent().toFile().mkdirs();
        config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        config.load();
        for (ConfigValue<?> value : values) {
            if (!value.valid().test(config.get(value.path()))) config.set(value.path(), value.defaultValue());
            config.setComment(value.path(), value.comment());
        }
        config.save();
    }

    public record ConfigValue<T>(ModConfigSpec spec, String path, String comment, T defaultValue, Predicate<Object> valid) {
        public T get() {
            // Before load this throws NullPointerException, while NeoForge's ConfigValue throws
            // IllegalStateException saying the config is not loaded yet.
            return spec.config.get(path);
        }
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(path, defaultValue, defaultValue.getClass()::isInstance);
        }

        /** A list with any element that the validator refuses is set back to the default. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return add(path, defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        private <T> ConfigValue<T> add(String path, T defaultValue, Predicate<Object> valid) {
            ConfigValue<T> value = new ConfigValue<>(spec, path, comment, defaultValue, valid);
            spec.values.add(value);
            comment = null;
            return value;
        }

        public ModConfigSpec build() {
            return spec;
        }
    }
}
