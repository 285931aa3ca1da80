/*
 * Data generator for block states and models. registerStatesAndModels sends the magic tablecloth
 * through blockWithItem, which emits a single cube model with one texture on all faces and an item
 * model reusing it. The two blockItem overloads instead point an item model at a block model path
 * built from the block id.
 */
package info.brilera.mcmift.datagen;

import info.brilera.mcmift.block.ModBlocks;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;

public class ModBlockStateProvider extends BlockStateProvider {
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "mcmift", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        blockWithItem(ModBlocks.FT_MAGIC_TABLECLOTH_BLOCK);
    }

    private void blockWithItem(DeferredBlock<?> deferredBlock) {
        simpleBlockWithItem(deferredBlock.get(), cubeAll(deferredBlock.get()));
    }

    private void blockItem(DeferredBlock<?> deferredBlock) {
        // UncheckedModelFile skips the existence check, so a wrong path only shows up in game as a
        // missing model.
        simpleBlockItem(deferredBlock.get(), new ModelFile.UncheckedModelFile("mcmift:block/"
            + deferredBlock.getId().getPath()));
    }

    private void blockItem(DeferredBlock<?> deferredBlock, String appendix) {
        // The appendix is concatenated straight onto the id path, so it must include any
        // separator, for example "_on".
        simpleBlockItem(deferredBlock.get(), new ModelFile.UncheckedModelFile("mcmift:block/"
            + deferredBlock.getId().getPath() + appendix));
    }
}
