// Stand-in for Minecraft's EntityType: a type id, and its tags read from data/<namespace>/tags/entity_type/<path>.json.
package net.minecraft.world.entity;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;

public record EntityType<T extends Entity>(ResourceLocation id) {
    public static final EntityType<Player> PLAYER = new EntityType<>(ResourceLocation.fromNamespaceAndPath("minecraft", "player"));

    public boolean is(TagKey<EntityType<?>> tag) {
        ResourceLocation t = tag.location();
        InputStream in = EntityType.class.getResourceAsStream("/data/" + t.getNamespace() + "/tags/entity_type/" + t.getPath() + ".json");
        if (in == null) return false;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Only plain ids match; unlike Minecraft, "#tag" entries and {"id": ...} objects in
            // values are not followed.
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values").contains(new JsonPrimitive(id.toString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
