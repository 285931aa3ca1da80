package info.brilera.mcmift.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Tag keys of the mod; their contents are written by ModBlockTagProvider during data generation.
 */
public class ModTags {
    public static class Blocks {
        /**
         * Every block a beanstalk is built of.
         */
        public static final TagKey<Block> FT_MAGIC_STALK_PART = createTag("ft_magic_stalk_part");

        /**
         * The beanstalk blocks that round seed blocks may hang on.
         */
        public static final TagKey<Block> FT_MAGIC_STALK_SEED_HOLDER = createTag("ft_magic_stalk_seed_holder");

        private static TagKey<Block> createTag(String name) {
            return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("mcmift", name));
        }
    }
}
