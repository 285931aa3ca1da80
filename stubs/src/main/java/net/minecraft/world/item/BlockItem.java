// Plain stand-in for the host class net.minecraft.world.item.BlockItem.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    /**
     * Placement here skips Minecraft's survival and collision checks, sound and block-entity
     * setup, and only sets the state and consumes one item.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext placeContext = new BlockPlaceContext(context);
        if (!placeContext.getLevel().getBlockState(placeContext.getClickedPos()).canBeReplaced(placeContext)) {
            return InteractionResult.FAIL;
        }
        BlockState state = block.getStateForPlacement(placeContext);
        if (state == null) {
            return InteractionResult.FAIL;
        }
        placeContext.getLevel().setBlockAndUpdate(placeContext.getClickedPos(), state);
        placeContext.getItemInHand().consume(1, placeContext.getPlayer());
        return InteractionResult.sidedSuccess(placeContext.getLevel().isClientSide());
    }
}
