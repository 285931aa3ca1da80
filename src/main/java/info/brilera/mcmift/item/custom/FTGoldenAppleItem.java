/*
 * Rebuilds a stored set of blocks next to the block the player looks at. The stack's data
 * components hold a list of relative block entries, a stored facing and two corners, and use turns
 * the whole pattern from the stored facing to the player's current one before placing each block
 * and reloading its block entity data. Rotation supplies matching position and block-state turns.
 * On the server one item is consumed and living entities caught in the built area are lifted until
 * clear of blocks.
 */
package info.brilera.mcmift.item.custom;

import com.mojang.logging.LogUtils;

import info.brilera.mcmift.component.ModDataComponents;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.slf4j.Logger;

public class FTGoldenAppleItem extends Item {
	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Each Rotator turns a relative offset about the Y axis through the origin and rotates the
	 * block state by the same amount, so positions and facings stay consistent. CW_ROTATE maps
	 * (x,y,z) to (-z,y,x), so north (0,0,-1) becomes east (1,0,0).
	 */
	private static class Rotation { 
		private static class Rotator { 
			public BlockPos rotatePosition(BlockPos.MutableBlockPos rel) { 
				return rel; 
			} 
			public BlockState rotateBlock(LevelAccessor level, BlockPos pos, BlockState blockState) { 
				return blockState; 
			} 
		}

		private static final Rotator DEFAULT = new Rotator();
		private static final Rotator CW_ROTATE = new Rotator() {
			@Override
			public BlockPos rotatePosition(BlockPos.MutableBlockPos rel) {
				return new BlockPos(-rel.getZ(), rel.getY(), rel.getX());
			}
			@Override
			public BlockState rotateBlock(LevelAccessor level, BlockPos pos, BlockState blockState) {
				return blockState.rotate(level, pos, net.minecraft.world.level.block.Rotation.CLOCKWISE_90 );
			}			
		};
		
		private static final Rotator CCW_ROTATE = new Rotator() {
			@Override
			public BlockPos rotatePosition(BlockPos.MutableBlockPos rel) {
				return new BlockPos(rel.getZ(), rel.getY(), -rel.getX());
			}
			@Override
			public BlockState rotateBlock(LevelAccessor level, BlockPos pos, BlockState blockState) {
				return blockState.rotate(level, pos, net.minecraft.world.level.block.Rotation.COUNTERCLOCKWISE_90);
			}			
		};	
		
		private static final Rotator CW_180 = new Rotator() {
			@Override
			public BlockPos rotatePosition(BlockPos.MutableBlockPos rel) {
				return new BlockPos(-rel.getX(), rel.getY(), -rel.getZ());
			}
			@Override
			public BlockState rotateBlock(LevelAccessor level, BlockPos pos, BlockState blockState) {
				return blockState.rotate(level, pos, net.minecraft.world.level.block.Rotation.CLOCKWISE_180);
			}			
		};		
		
		/**
		 * Picks the turn that carries stored onto current; NORTH to EAST equals
		 * stored.getClockWise(), so it gives CW_ROTATE. A pair matching none of the four cases
		 * falls back to the identity rotator.
		 */
		public static Rotator select(Direction stored, Direction current) {
			if (stored.equals(current) ){
				return DEFAULT;
			} 
			else if(stored.getOpposite().equals(current)) {
				return CW_180;
			}
			else if(stored.getClockWise().equals(current)) {
				return CW_ROTATE;
			}
			else if(stored.getCounterClockWise().equals(current)) {
				return CCW_ROTATE;
			}			
			return DEFAULT;
		}		
	}	

	public FTGoldenAppleItem(Properties properties) {
		super(properties);
	}
	
	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
		ItemStack itemstack = player.getItemInHand(usedHand);
		// Fluid.ANY lets a water or lava surface count as the hit.
		HitResult hitresult = getPlayerPOVHitResult(level, player, ClipContext.Fluid.ANY);
		if (hitresult.getType() == HitResult.Type.MISS) {
			return super.use(level, player, usedHand);
		}
		if (hitresult.getType() == HitResult.Type.BLOCK) {
			// The base is the block in front of the hit face, whichever face it is.
			BlockHitResult blockHit = (BlockHitResult) hitresult;
			BlockPos base = blockHit.getBlockPos().relative(blockHit.getDirection());
			
	        List<CompoundTag> blockInfo = itemstack.get(ModDataComponents.BLOCK_LIST);
	  	
			// With no recorded blocks the item behaves like a plain item.
			if (null == blockInfo || blockInfo.isEmpty()) {
				return super.use(level, player, usedHand);
			}
			
			// The y component of getRotationVector() is the yaw, so viewDir is the horizontal
			// direction the player faces.
			Direction viewDir = Direction.fromYRot(player.getRotationVector().y); // get where player is looking
			Direction storeDir = itemstack.get(ModDataComponents.BLOCK_DIRECTION); // get which direction we were placed from
	
			BlockPos minPos = itemstack.get(ModDataComponents.MIN_POS);
			BlockPos maxPos = itemstack.get(ModDataComponents.MAX_POS);
			
			Rotation.Rotator rotator = Rotation.select(storeDir, viewDir);
			// Corners and entries are rotated about the origin first and only then shifted by
			// base, so the pattern turns around the base cell. The corners are used only for the
			// entity lift.
			minPos = rotator.rotatePosition(new BlockPos.MutableBlockPos().set(minPos.asLong())).offset(base.getX(), base.getY(), base.getZ());
			maxPos = rotator.rotatePosition(new BlockPos.MutableBlockPos().set(maxPos.asLong())).offset(base.getX(), base.getY(), base.getZ());
			
			for (CompoundTag item : blockInfo) {
		        long relPosLong = item.getLong(ModDataComponents.FT_REL_COORD);
		        // With stored NORTH, viewDir EAST and a stored offset of (1,0,-2), the rotated
		        // offset is (2,0,1), placed at base plus that.
		        BlockPos rel = rotator.rotatePosition(new BlockPos.MutableBlockPos().set(relPosLong)).offset(base.getX(), base.getY(), base.getZ());			        
		        
		        CompoundTag props = item.getCompound(ModDataComponents.ORIG_BLOCK_NBT.getRegisteredName());
		        CompoundTag blockEntityNbt = item.getCompound(ModDataComponents.ORIG_BLOCK_ENTITY_NBT.getRegisteredName());
	        
		        if (props == null ) {
		        	continue;
		        }
		        
		        // The state is decoded through the level's block registry, then rotated to match
		        // the placement before it is written.
		        BlockState gotBlockState = NbtUtils.readBlockState(level.holderLookup(Registries.BLOCK), props);
		        gotBlockState = rotator.rotateBlock(level, rel, gotBlockState);
		        
		        level.setBlockAndUpdate(rel, gotBlockState);
		        
		    	// Block entity data is loaded after setBlockAndUpdate, because the block entity at
		    	// rel exists only once its block is set.
		    	BlockEntity addedEntity = level.getBlockEntity(rel);
		    	if (null != blockEntityNbt && null != addedEntity) {
		    		addedEntity.loadCustomOnly(blockEntityNbt, level.registryAccess());
		    	}			        	
			}
	
			// Blocks are set on both sides, but the game event, item consumption and entity lift
			// run only on the server.
			if (!level.isClientSide) {
				level.gameEvent(player, GameEvent.ENTITY_PLACE, hitresult.getLocation());
				
				itemstack.consume(1, player);
				
				checkRaiseEntitiesAround(level, minPos, maxPos);								
			}

			player.awardStat(Stats.ITEM_USED.get(this));
			return InteractionResultHolder.sidedSuccess(itemstack, level.isClientSide());
		}

		return super.use(level, player, usedHand);
	}
	

	/**
	 * deltaHeight, the number of block layers in the area, caps the lift. In a 3-high build, an
	 * entity still inside blocks moves up one block at a time, at most three times, and stays put
	 * once its box is clear.
	 */
	private void checkRaiseEntitiesAround(LevelAccessor level, BlockPos minPos, BlockPos maxPos) {
		//get entities over the built patterns size requirement
		List<LivingEntity> living = level.getEntitiesOfClass(LivingEntity.class, AABB.encapsulatingFullBlocks(minPos, maxPos), l -> l instanceof LivingEntity);
		//perform raise for any entities that require lifting

		int deltaHeight = maxPos.getY() - minPos.getY() + 1; 
		for (LivingEntity p : living) {
			for(int y=0;y<deltaHeight;y++) {
				if (false == checkBlockCollision(level, p)) {
					p.moveTo(p.getX(), p.getY()+1, p.getZ());
				};
			}
		}
	}
	
	
	/**
	 * Returns true when every block position touched by the entity's bounding box is air, so true
	 * means the entity is free and needs no lift.
	 */
	private static boolean checkBlockCollision(LevelAccessor level, LivingEntity living)
	{
		//check for any collision in the bounding box with terrain
		return BlockPos.betweenClosedStream(living.getBoundingBox()).allMatch((p) -> {
			    BlockState state = level.getBlockState(p);
				return state.isAir();
			});		
	}	
	
	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
		return super.finishUsingItem(stack, level, livingEntity);
	}	
	
	@Override
	public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents,
			TooltipFlag pIsAdvanced) {
		if (Screen.hasShiftDown()) {
			pTooltipComponents.add(Component.translatable("tooltip.mcmift.ft_golden_apple.shift_down"));
		} else {
			pTooltipComponents.add(Component.translatable("tooltip.mcmift.ft_golden_apple"));
		}
		
        super.appendHoverText(pStack, pContext, pTooltipComponents, pIsAdvanced);
	}	
}
