/*
 * Lets block placement code run with no player: the context is built from only a level and a
 * position, with the main hand, an empty item stack and a hit at that block's centre. Its
 * overrides report that position as the clicked block and offer the four horizontal directions as
 * the facing choices.
 */
package info.brilera.mcmift.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Gets context for blocks placed when there is no player
 */
public class PlayerlessBlockPlaceContext extends BlockPlaceContext {
    public PlayerlessBlockPlaceContext(Level level, BlockPos pos) {
        // The hit is at the centre of pos, on the DOWN face and flagged as inside, so
        // getClickLocation returns that centre point.
        super(level, null, InteractionHand.MAIN_HAND, ItemStack.EMPTY, new BlockHitResult(pos.getCenter(),
                Direction.DOWN, pos, true));
    }

    public Vec3 getClickLocation()
    {
        return getHitResult().getLocation();
    }

    @Override
    public Direction[] getNearestLookingDirections()
    {
        return new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
    }

    @Override
    public BlockPos getClickedPos()
    {
        return getHitResult().getBlockPos();
    }
}
