/*
 * Places a two-block carpet from an item click. useOn works out, from the clicked face and the
 * player's heading, a tail cell just outside the clicked block and a head cell one step further
 * along. It checks that both cells are empty and that the clicked block is solid, then
 * createCarpet writes both halves from FTCarpetBlock states. One item is consumed on success, and
 * all of this runs only on the server.
 */
package info.brilera.mcmift.item.custom;

import info.brilera.mcmift.block.ModBlocks;
import info.brilera.mcmift.block.custom.FTCarpetBlock;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class FTCarpetItem extends Item {

	public static final String FT_STRING_ID = "ft_carpet_item";
	
	public static class PositionedBlockPlaceContext extends BlockPlaceContext {
		
		private final Direction facing;
		private final Direction towards;
		public final int partNo;
	
		/**
		 * The hit result is rebuilt on the face of pos that points toward towards. For pos
		 * (2,10,3) and towards UP it is (2.5,11.0,3.5), with the hit face set to towards and
		 * marked as not inside the block.
		 */
		public PositionedBlockPlaceContext(UseOnContext context, BlockPos pos, Direction towards, Direction facing, int partNo) {
			super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), new BlockHitResult(new Vec3(pos.getX() + 0.5 + 0.5 * towards.getStepX(), pos.getY() + 0.5 + 0.5 * towards.getStepY(), pos.getZ() + 0.5 + 0.5 * towards.getStepZ()), towards, pos, false));	
			
			this.partNo = partNo;
			this.facing = facing;
			this.towards = towards;
		}

		public Direction getFacing() {
			return facing;
		}
		public int getPartNo() {
			return partNo;
		}
		public Direction getTowards() {
			return towards;
		}

		@Override
		public String toString() {
			return "PositionedBlockPlaceContext [facing=" + facing + ", towards=" + towards + ", partNo=" + partNo + "]";
		}
	}	
	
	public FTCarpetItem(Properties properties) {
		super(properties);
	}
	
	@Override
	public InteractionResult useOn(UseOnContext pContext) {
		// The client returns PASS without placing, so placement and item consumption happen once,
		// on the server.
		if( pContext.getLevel().isClientSide() ) {
			return InteractionResult.PASS;
		}
		
		Level level =  pContext.getLevel();
		BlockPos pos = pContext.getClickedPos();
		Direction facing = pContext.getClickedFace(); //goes from up/down
		Direction faceDirection = pContext.getHorizontalDirection(); //get player => for what other surface we target
		
		Direction dirPlayer = null;
		
		// A side face makes the carpet run up the wall. A top or bottom face lays it flat,
		// extending in the direction the player's head faces.
		if( !Direction.UP.equals(facing) && !Direction.DOWN.equals(facing) ) {
			dirPlayer = Direction.UP;
		}
		else {
			dirPlayer = Direction.fromYRot(pContext.getPlayer().getYHeadRot());
		}

		// Clicking the top face of (0,64,0) while facing north gives dirPlayer NORTH, tail
		// currAbove (0,65,0) and head nextAbove (0,65,-1). The east face of the same block gives
		// dirPlayer UP, tail (1,64,0) and head (1,65,0).
		BlockPos nextPos = pos.relative(dirPlayer);
		BlockPos nextAbove = nextPos.relative(facing);
		BlockPos currAbove = pos.relative(facing);
		
		// Both target cells must be air, so no existing block is replaced. Any failed check
		// returns FAIL and keeps the item.
		BlockState test = level.getBlockState(nextAbove);
		if( null == test || true != test.isAir() )
			return InteractionResult.FAIL;

		//check above block air				
		test = level.getBlockState(currAbove);
		if( null == test || true != test.isAir() ) {
			return InteractionResult.FAIL;
		}
		
		//check clicked block contains (solid) block...
		test = level.getBlockState(pos);
		if( null == test || true == test.isAir() ) {
			return InteractionResult.FAIL;
		}

		if( true != test.isSolidRender(pContext.getLevel(), nextPos ) ) {
			return InteractionResult.FAIL;
		}
		
		InteractionResult res = createCarpet(pContext.getLevel(), dirPlayer, facing, currAbove, nextAbove);
		if (InteractionResult.SUCCESS.equals(res)) {
			pContext.getItemInHand().consume(1, pContext.getPlayer());
		}
			
		return res;
	}

	/**
	 * Both states share dirPlayer and facing and differ only in part. If either is null, nothing
	 * is placed and FAIL is returned, so half a carpet is never written. The cast requires the
	 * registered block to be an FTCarpetBlock.
	 */
	public static InteractionResult createCarpet(Level level, Direction dirPlayer, Direction facing, BlockPos tailPos, BlockPos headPos) {
		BlockState tailPart = ((FTCarpetBlock) ModBlocks.FT_CARPET_BLOCK.get()).getStateForPlacement(dirPlayer, facing, FTCarpetBlock.CARPET_PART_TAIL, false);
		BlockState headPart = ((FTCarpetBlock) ModBlocks.FT_CARPET_BLOCK.get()).getStateForPlacement(dirPlayer, facing, FTCarpetBlock.CARPET_PART_HEAD, false);
		
		if (tailPart == null || headPart == null ) {
			return InteractionResult.FAIL;
		}

		level.setBlockAndUpdate(tailPos, tailPart);
		level.setBlockAndUpdate(headPos, headPart);	

		return InteractionResult.SUCCESS;
	}
	
	public static PositionedBlockPlaceContext getBlockPlaceContext(UseOnContext pContext, BlockPos pos, Direction dir, Direction facing, int part) {
		return new PositionedBlockPlaceContext(pContext, pos, dir, facing, part);
	}
	
	@Override
	public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents,
			TooltipFlag pIsAdvanced) {
		// Holding Shift picks the longer tooltip key, and the base item's lines are appended after
		// it.
		if (Screen.hasShiftDown()) {
			pTooltipComponents.add(Component.translatable("tooltip.mcmift.ft_carpet_item.shift_down"));
		} else {
			pTooltipComponents.add(Component.translatable("tooltip.mcmift.ft_carpet_item"));
		}
		   
        super.appendHoverText(pStack, pContext, pTooltipComponents, pIsAdvanced);
	}	
}
