// Plain stand-in for the host class net.neoforged.neoforge.common.data.BlockTagsProvider.
package net.neoforged.neoforge.common.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public abstract class BlockTagsProvider implements DataProvider {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<ResourceLocation, TagAppender> tags = new LinkedHashMap<>();

    /**
     * The modId and existingFileHelper arguments are ignored here, whereas NeoForge uses the
     * helper to check that referenced tag files exist.
     */
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, @Nullable ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender tag(TagKey<Block> tag) {
        return tags.computeIfAbsent(tag.location(), l -> new TagAppender());
    }

    @Override
    public void run() throws IOException {
        addTags(lookupProvider.join());
        for (Map.Entry<ResourceLocation, TagAppender> e : tags.entrySet()) {
            JsonObject json = new JsonObject();
            json.add("values", e.getValue().values);
            Path path = output.getOutputFolder().resolve("data/" + e.getKey().getNamespace() + "/tags/block/" + e.getKey().getPath() + ".json");
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(json) + "\n");
        }
    }

    public static class TagAppender {
        private final JsonArray values = new JsonArray();

        public TagAppender add(Block... blocks) {
            for (Block block : blocks) {
                ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
                if (id == null) {
                    throw new IllegalStateException("Unregistered block: " + block);
                }
                values.add(id.toString());
            }
            return this;
        }
    }
}
