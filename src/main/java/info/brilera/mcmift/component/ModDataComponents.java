/*
 * Declares the custom data component types that item stacks can carry in the mcmift namespace.
 * Each field obtains its holder through the private register helper, whose supplier builds the
 * type with a persistent codec once the registry fires. register(IEventBus) must be called during
 * mod setup, or none of the holders resolve.
 */
package info.brilera.mcmift.component;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
        DeferredRegister.createDataComponents("mcmift");

    /**
     * Codec.intRange(0, 2) rejects values outside 0 to 2 on both encode and decode. That range has
     * three values, the same as the three COORDINATES slots below.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> COORDINATE_POS
        = register("ft_coord_pos", (p) -> p.persistent(Codec.intRange(0, 2)));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> COORDINATE_LASTMOD
        = register("ft_coord_lastmod", (p) -> p.persistent(Codec.LONG));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> COORDINATES0
        = register("ft_coord_0", (p) -> p.persistent(BlockPos.CODEC));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> COORDINATES1
        = register("ft_coord_1", (p) -> p.persistent(BlockPos.CODEC));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> COORDINATES2
        = register("ft_coord_2", (p) -> p.persistent(BlockPos.CODEC));

    /**
     * Stored as a list of raw compound tags, so the codec checks only that each entry is a
     * compound and nothing about its keys.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<CompoundTag>>> BLOCK_LIST
        = register("ft_block_info_list", (p) -> p.persistent(CompoundTag.CODEC.listOf()));


    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Direction>> BLOCK_DIRECTION
        = register("ft_block_direction", (p) -> p.persistent(Direction.CODEC));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> MIN_POS
        = register("ft_pos_min", (p) -> p.persistent(BlockPos.CODEC));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> MAX_POS
        = register("ft_pos_max", (p) -> p.persistent(BlockPos.CODEC));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CompoundTag>> ORIG_BLOCK_NBT
        = register("ft_orig_block_nbt", (p) -> p.persistent(CompoundTag.CODEC));

    /**
     * The holder name and the registry id differ, and the id is what appears in saved data.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CompoundTag>> ORIG_BLOCK_ENTITY_NBT
        = register("ft_orig_item_nbt", (p) -> p.persistent(CompoundTag.CODEC));


    /**
     * Plain string key, not a registered component type.
     */
    public static final String FT_REL_COORD = "ft_rel_coord";

    /**
     * The builder operator runs lazily inside the supplier, so codec choices are applied only at
     * registration time.
     */
    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(String name,
                                                                                           UnaryOperator<DataComponentType.Builder<T>> builderOperator) {
        return DATA_COMPONENT_TYPES.register(name, () -> (builderOperator.apply(DataComponentType.builder())).build());
    }

    public static void register(IEventBus eventBus) {
        DATA_COMPONENT_TYPES.register(eventBus);
    }
}
