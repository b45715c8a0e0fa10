// Stand-in for Minecraft's ItemModelResolver. A goodmc (or other mod) id is read from
// assets/<namespace>/items/<path>.json on the class path, with the model and textures it names, so
// a missing file fails; vanilla ids stand for vanilla's own models (block items are block-lit).
package net.minecraft.client.renderer.item;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
    private final Map<Identifier, ItemModel> models = new HashMap<>();

    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, Level level, LivingEntity entity, int seed) {
        state.clear();
        if (!stack.isEmpty()) appendItemLayers(state, stack, context, level, entity, seed);
    }

    public void appendItemLayers(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, Level level, LivingEntity entity, int seed) {
        ItemModel model = getItemModel(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        state.usesBlockLight = model.usesBlockLight();
        state.layers.add(model);
        int tint = -1;
        // Only the last tint source's colour is kept, or -1 when there is none, while vanilla
        // keeps one colour per tint index.
        for (ItemTintSource source : model.tints()) tint = source.calculate(stack, level instanceof net.minecraft.client.multiplayer.ClientLevel c ? c : null, entity);
        state.tints.add(tint);
    }

    private ItemModel getItemModel(Identifier id) {
        return models.computeIfAbsent(id, ItemModelResolver::load);
    }

    /**
     * A missing or unreadable file throws here, while vanilla logs it and shows the missing model.
     */
    private static ItemModel load(Identifier id) {
        if (id.getNamespace().equals("minecraft"))
            return new ItemModel(id, BuiltInRegistries.ITEM.getValue(id) instanceof BlockItem, List.of());
        JsonObject model = read(id.getNamespace(), "items/" + id.getPath() + ".json").getAsJsonObject("model");
        Identifier modelId = Identifier.parse(model.get("model").getAsString());
        JsonObject baked = read(modelId.getNamespace(), "models/" + modelId.getPath() + ".json");
        if (baked.has("textures"))
            for (Map.Entry<String, JsonElement> texture : baked.getAsJsonObject("textures").entrySet()) {
                Identifier textureId = Identifier.parse(texture.getValue().getAsString());
                try {
                    Minecraft.getInstance().getResourceManager().open(Identifier.fromNamespaceAndPath(textureId.getNamespace(), "textures/" + textureId.getPath() + ".png")).close();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        List<ItemTintSource> tints = new ArrayList<>();
        if (model.has("tints"))
            for (JsonElement tint : model.getAsJsonArray("tints")) {
                Identifier type = Identifier.parse(tint.getAsJsonObject().get("type").getAsString());
                if (!ItemTintSources.ID_MAPPER.containsKey(type)) throw new IllegalStateException("Unknown tint source " + type + " in " + id);
                tints.add(ItemTintSources.ID_MAPPER.get(type).decode());
            }
        // Block light is judged only from a direct item/generated parent, while vanilla reads
        // gui_light through the whole parent chain.
        boolean flat = baked.has("parent") && baked.get("parent").getAsString().endsWith("item/generated");
        return new ItemModel(id, !flat, tints);
    }

    private static JsonObject read(String namespace, String path) {
        try (Reader reader = new InputStreamReader(Minecraft.getInstance().getResourceManager().open(Identifier.fromNamespaceAndPath(namespace, path)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
