// Plain stand-in for the host class net.neoforged.neoforge.client.model.generators.BlockStateProvider.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final PackOutput output;
    private final Map<ResourceLocation, JsonObject> blockStates = new LinkedHashMap<>();
    private final Map<ResourceLocation, JsonObject> blockModels = new LinkedHashMap<>();
    private final Map<ResourceLocation, JsonObject> itemModels = new LinkedHashMap<>();

    /**
     * The modid and exFileHelper arguments are ignored here, whereas NeoForge uses the helper to
     * check that referenced models and textures exist.
     */
    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
    }

    protected abstract void registerStatesAndModels();

    public ModelFile cubeAll(Block block) {
        ResourceLocation id = key(block);
        ResourceLocation model = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath());
        JsonObject textures = new JsonObject();
        textures.addProperty("all", model.toString());
        JsonObject json = new JsonObject();
        json.addProperty("parent", "minecraft:block/cube_all");
        json.add("textures", textures);
        blockModels.put(model, json);
        return new ModelFile.UncheckedModelFile(model);
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        JsonObject variant = new JsonObject();
        variant.addProperty("model", model.getLocation().toString());
        JsonObject variants = new JsonObject();
        variants.add("", variant);
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        blockStates.put(key(block), json);
        simpleBlockItem(block, model);
    }

    public void simpleBlockItem(Block block, ModelFile model) {
        JsonObject json = new JsonObject();
        json.addProperty("parent", model.getLocation().toString());
        itemModels.put(key(block), json);
    }

    @Override
    public void run() throws IOException {
        registerStatesAndModels();
        write(blockStates, "blockstates/");
        write(blockModels, "models/");
        write(itemModels, "models/item/");
    }

    private static ResourceLocation key(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        if (id == null) {
            throw new IllegalStateException("Unregistered block: " + block);
        }
        return id;
    }

    private void write(Map<ResourceLocation, JsonObject> files, String folder) throws IOException {
        for (Map.Entry<ResourceLocation, JsonObject> e : files.entrySet()) {
            Path path = output.getOutputFolder().resolve("assets/" + e.getKey().getNamespace() + "/" + folder + e.getKey().getPath() + ".json");
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(e.getValue()) + "\n");
        }
    }
}
