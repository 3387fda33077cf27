// Stand-in for NeoForge's ModContainer: a loaded mod, whose configs live in config/<modid>-<type>.toml.
package net.neoforged.fml;

import java.nio.file.Path;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String getModId) {
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.load(Path.of("config", getModId + "-" + type.name().toLowerCase() + ".toml"));
    }
}
