/*
 * Data generator for the mod's block tags. addTags fills two tags from ModTags: one groups the
 * five beanstalk blocks and the other names the block that can hold a seed. Both run against the
 * lookup provider supplied by the data generator.
 */
package info.brilera.mcmift.datagen;

import info.brilera.mcmift.block.ModBlocks;
import info.brilera.mcmift.block.ModTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ModBlockTagProvider extends BlockTagsProvider {

    public ModBlockTagProvider(PackOutput output,
                               CompletableFuture<HolderLookup.Provider> lookupProvider,
                               @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "mcmift", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Every beanstalk piece, from root to round seed block, goes into the part tag so checks
        // against the tag match the whole stalk.
        tag(ModTags.Blocks.FT_MAGIC_STALK_PART)
            .add(new Block[]{
                ModBlocks.FT_BEANSTALK_ROOT.get(),
                ModBlocks.FT_BEANSTALK_TRUNK.get(),
                ModBlocks.FT_BEANSTALK_TENDRIL.get(),
                ModBlocks.FT_BEANSTALK_LEAF.get(),
                ModBlocks.FT_BEANSTALK_ROUND_SEED_BLOCK.get()});

        // The tendril is the only seed holder and is also listed as a part, so it matches both
        // tags.
        tag(ModTags.Blocks.FT_MAGIC_STALK_SEED_HOLDER)
            .add(ModBlocks.FT_BEANSTALK_TENDRIL.get());
    }
}
