// Plain stand-in for the host class net.minecraft.world.item.context.BlockPlaceContext.
package net.minecraft.world.item.context;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
    }

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        super(level, player, hand, stack, hitResult);
        this.relativePos = hitResult.getBlockPos().relative(hitResult.getDirection());
        this.replaceClicked = level.getBlockState(hitResult.getBlockPos()).canBeReplaced(this);
    }

    @Override
    public BlockPos getClickedPos() {
        return replaceClicked ? super.getClickedPos() : relativePos;
    }

    /**
     * Only the horizontal facing moves first, and the rest keep enum order; Minecraft sorts all
     * six by view and, unless replacing, leads with the side opposite the clicked face.
     */
    public Direction[] getNearestLookingDirections() {
        List<Direction> res = new ArrayList<>(List.of(Direction.values()));
        if (getPlayer() != null) {
            res.remove(getPlayer().getDirection());
            res.add(0, getPlayer().getDirection());
        }
        return res.toArray(new Direction[0]);
    }
}
