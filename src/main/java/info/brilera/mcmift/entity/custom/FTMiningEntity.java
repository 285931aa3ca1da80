/*
 * A villager subclass that digs a tunnel and then brings what it picked up to the player who made
 * it. registerGoals equips it and adds a UseItemGoal, which stays idle until setTargetDirection
 * supplies a PlaceMarker; setCreatorPlayer and setCreatorItem must also be called before the goal
 * ends a phase. While digging, the goal asks the marker for the next solid block, walks within
 * reach, breaks it and places torches where it is dark. The marker moves its own target along the
 * tunnel. When no block is left, the marker is swapped for a PlayersTargetDirection that follows
 * the player, passItems hands over or drops the inventory, and the creator item is notified.
 */
package info.brilera.mcmift.entity.custom;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Dynamic;

import info.brilera.mcmift.item.custom.FTMiningStickItem;
import info.brilera.mcmift.util.PlayerlessBlockPlaceContext;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

public class FTMiningEntity extends Villager {

	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Tunnel marker that drives the goal; null keeps the miner idle. The goal swaps it for a
	 * player-following marker when digging ends and clears it after the return.
	 */
	private PlaceMarker targetDirection;
	/**
	 * Told through onCurrentTargetDestroyed once the items are returned, so it must be non-null by
	 * then.
	 */
	private FTMiningStickItem creatorItem;
	/**
	 * Reached through getInventory and through slots 300 to 363, and emptied by passItems.
	 */
	private final SimpleContainer inventory = new SimpleContainer(64);
	/**
	 * Receives the items. finishDigging builds the return marker from this player's position and
	 * facing, so it must be set before digging ends.
	 */
	private Player creatorPlayer;

	public FTMiningEntity(EntityType<? extends FTMiningEntity> entityType, Level level) {
		super(entityType, level);
	}

	public void setCreatorItem(FTMiningStickItem creatorItem) {
		this.creatorItem = creatorItem;
	}
    public void setCreatorPlayer(Player creatorPlayer) {
		this.creatorPlayer = creatorPlayer;
	}

	@Override
	protected void registerGoals() {
		this.navigation.setCanFloat(true);

		// The off-hand torch is only held; doDigAtPos places torch blocks without taking from it.
		ItemStack torch = new ItemStack(Items.TORCH, 1	);
		this.setItemInHand(InteractionHand.OFF_HAND, torch.copy());
		
		HolderLookup.RegistryLookup<Enchantment> registrylookup = this.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
		Holder.Reference<Enchantment> silkTouchReference = registrylookup.getOrThrow(Enchantments.SILK_TOUCH);
		Holder<Enchantment> silkTouch = silkTouchReference.getDelegate();
		ItemStack item = new ItemStack(Items.NETHERITE_PICKAXE, 1);
		// The goal keeps this stack and equips fresh copies of it in start.
		item.enchant(silkTouch, 255);
		this.setItemInHand(InteractionHand.MAIN_HAND, item.copy());

		// A walk distance of 120 becomes the ±120 block square the miner must stay inside. The
		// null sound means stop plays nothing.
		this.goalSelector.addGoal(0, new UseItemGoal(this, item, null, 2.0F, 120.0F));

	}

	/**
	 * Accepts every stack, including the drops of blocks the goal breaks.
	 */
	@Override
	public boolean wantsToPickUp(ItemStack stack) {
		return true;
	}
	
	/**
	 * Overrides the villager's inventory accessor, so picked-up items are stored in this 64-slot
	 * container.
	 */
	public SimpleContainer getInventory() {
		return this.inventory;
	}
	
	// slots from 300 upwards map onto the mining inventory
	@Override
	public SlotAccess getSlot(int slot) {
		// Example: slot 305 gives inventory index 5. Slot 299 gives -1 and slot 364 gives 64, and
		// both go to Villager's own slot lookup.
		int i = slot - 300;
		return i >= 0 && i < this.inventory.getContainerSize()
		? SlotAccess.forContainer(this.inventory, i)
		: super.getSlot(slot);
		}

	/**
	 * Builds the brain from the provider only, without the activity setup that Villager's own
	 * makeBrain adds.
	 */
	@Override
	protected Brain<?> makeBrain(Dynamic<?> dynamic) {
		return this.brainProvider().makeBrain(dynamic);
	}

	/**
	 * Trading is disabled: no trade XP is given and the offer list is never refreshed.
	 */
	@Override
	protected void rewardTradeXp(MerchantOffer offer) {}

	@Override
	protected void updateTrades() {}

	/**
	 * Reporting false means nothing was written, so the miner is left out of saved world data.
	 */
	@Override
	public boolean save(CompoundTag compound) {
		return false;
	}

	@Override
	public Villager getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
		return null;
	}

	public void setTargetDirection(PlaceMarker target) {
		this.targetDirection = target;

	}

	/**
	 * The mob argument's inventory is emptied in one call, so every stack is either given or
	 * dropped. Without a receiver the stacks land two blocks behind the mob's facing. With a
	 * receiver, each stack goes to the player, and what does not fit lands three blocks ahead of
	 * the player's facing.
	 */
	public void passItems(Level level, FTMiningEntity mob, @Nullable Player receiver) {
		List<ItemStack> items = mob.getInventory().removeAllItems();
		if (receiver == null) {
			BlockPos pos = mob.blockPosition();
			pos = pos.relative(mob.getDirection().getOpposite(), 2);
			for (ItemStack item : items) {
				this.dropItem(level, pos, item);
			}
		} else {
			BlockPos pos = receiver.blockPosition();
			Direction viewDir = receiver.getDirection();
			pos = pos.relative(viewDir, 3);
			for (ItemStack item : items) {
				boolean added = receiver.getInventory().add(item);
				if (false == added) {
					this.dropItem(level, pos, item);
				}
			}
		}
	}
	private void dropItem(Level level, BlockPos pos, ItemStack stack) {
		ItemEntity itemEntity = new ItemEntity(level, pos.getX(), pos.getY(), pos.getZ(), stack);
		// Unlimited lifetime keeps dropped stacks from despawning before the player collects them.
		itemEntity.setUnlimitedLifetime();
		level.addFreshEntity(itemEntity);
	}
	/**
	 * Describes a tunnel: a start block, a horizontal heading, a slope, and a target block that
	 * moves forward as each cross-section is cleared. Call setDirection and setBlockPos before
	 * setPointedDirection, since that setter is what computes the target.
	 */
	public static class PlaceMarker {

		protected LevelAccessor level;

		protected Direction direction;
		protected Direction pointedDirection;
		protected BlockPos blockPos;
		protected BlockPos targetBlockPos;
		/**
		 * Slope of the tunnel per step: 0 is level, 1 is rising, -1 is falling. It is fixed by the
		 * first calculateDirAndPos call that sees an UP or DOWN direction.
		 */
		protected int upDownModifierDiff = 0;

		public void setLevel(LevelAccessor currentLevel) {
			this.level = currentLevel;
			
		}

		public LevelAccessor getLevel() {
			return level;
		}

		public void setPointedDirection(Direction face) {
			this.pointedDirection = face;

			calculateDirAndPos();
		}
		public Direction getPointedDirection() {
			return pointedDirection;
		}

		public void setDirection(Direction direction) {
			this.direction = direction;
		}

		public void setBlockPos(BlockPos blockPos) {
			this.blockPos = blockPos;
		}

		
		/**
		 * Resets the target to the start block. An UP or DOWN direction becomes the pointed
		 * direction plus a slope; for example, direction DOWN with pointed NORTH gives slope -1
		 * heading north. Once the slope is non-zero, later calls keep the heading and slope but
		 * still reset the target.
		 */
		public void calculateDirAndPos() {
			if( direction == null || blockPos == null || pointedDirection == null) {
				targetBlockPos = null;
			} else {
				targetBlockPos = blockPos; 
				if( upDownModifierDiff == 0) {
					if( Direction.DOWN.equals(direction)) {
						upDownModifierDiff = -1;
						direction = this.pointedDirection;
					} else if( Direction.UP.equals(direction)) {
						upDownModifierDiff = 1;
						direction = this.pointedDirection;
					} else { 
						upDownModifierDiff = 0;
						//dont change
					}	

				}	
			}
		}

		public BlockPos getBlockPos() {
			return blockPos;
		}

		public Direction getDirection() {
			return direction;
		}



		public BlockPos getTargetBlockPos() {
			return targetBlockPos;
		}

		/**
		 * Inclusive square test that ignores height and needs a non-null target. Example: a target
		 * x of 10 with 3 accepts a mob x from 7 to 13, and z is tested the same way.
		 */
		public boolean isCloseEnoughHorizontally( Vec3 mobPos,  int posDiffHoriz) {
			if( 	targetBlockPos.getX()-posDiffHoriz <= mobPos.x && targetBlockPos.getX()+posDiffHoriz >= mobPos.x 
			&&		targetBlockPos.getZ()-posDiffHoriz <= mobPos.z && targetBlockPos.getZ()+posDiffHoriz >= mobPos.z ) {
				return true;
			}
			return false;
		}


		public void setTargetBlockPos(BlockPos targetBlockPos) {
			this.targetBlockPos = targetBlockPos;
		}

		/**
		 * Measures from the target block's corner rather than its centre. Example: target (1,2,3)
		 * and a vec at the origin give 1+4+9 = 14.
		 */
		public double distanceToSqr(Vec3 vec) {
			BlockPos targetBlockPos = this.getTargetBlockPos();
			double d0 = targetBlockPos.getX() - vec.x;
			double d1 = targetBlockPos.getY() - vec.y;
			double d2 = targetBlockPos.getZ() - vec.z;
			return d0 * d0 + d1 * d1 + d2 * d2;
		}

		/**
		 * Centre of the block one step behind the target along the heading, where the miner stands
		 * to dig. Example: target (5,64,5) heading EAST gives (4.5,64.5,5.5).
		 */
		public Vec3 position() {
			BlockPos targetBlockPos = this.getTargetBlockPos();
			return (targetBlockPos == null) ? null :  targetBlockPos.relative(this.getDirection().getOpposite())
					.getCenter();
		}

		public boolean isAlive() {
			BlockPos targetBlockPos = this.getTargetBlockPos();
			if(targetBlockPos == null) {
				return false;
			}
			BlockState bs0 = level.getBlockState(targetBlockPos);
			BlockState bs1 = level.getBlockState(targetBlockPos.above());
			BlockState bsb = level.getBlockState(targetBlockPos.below());
			
			// True while the target or the block above it is filled and there is a floor beneath.
			boolean res = (bs0.isEmpty() == false || bs1.isEmpty() == false)
					&&
					bsb.isEmpty() == false;
			return res;
		}

		/**
		 * Starts with a budget of 16, so at most 17 cross-sections are inspected per call.
		 */
		public BlockPos getDigPosition() {
			return this.getDigPosition(16);
		}
		public static final BlockPos NONE = null;
		/**
		 * Returns the highest solid, non-liquid block still to dig at the target, or advances the
		 * target and retries. An advance stays in place even when the search then gives up.
		 */
		private BlockPos getDigPosition(int recCount) {
			BlockPos targetBlockPos = this.getTargetBlockPos();
			if(targetBlockPos == null) {
				return NONE;
			}
			if(recCount < 0) {
				return NONE;
			}

			BlockState bsb = level.getBlockState(targetBlockPos.below());
			// No floor, or a liquid floor, under the target ends the tunnel.
			if(bsb.isEmpty() || bsb.liquid() ) {
				return NONE;
			}

			// Stops once the target has left the ±30 block square around the start block.
			if( false == this.isCloseEnoughHorizontally(this.blockPos.getCenter(), 30)) {
				return NONE;
			}

			// A falling tunnel also checks two blocks above the target, so blocks are taken from
			// the top down.
			if(upDownModifierDiff < 0) {
				BlockPos twoAbove = targetBlockPos.above().above();
				BlockState bs2 = level.getBlockState(twoAbove );
				if(bs2.isEmpty() == false && bs2.liquid() == false) {
					return twoAbove;
				}
			}

			BlockState bs1 = level.getBlockState(targetBlockPos.above());
			if(bs1.isEmpty() == false && bs1.liquid() == false) {
				return targetBlockPos.above();
			}

			BlockState bs0 = level.getBlockState(targetBlockPos);
			if(bs0.isEmpty() == false && bs0.liquid() == false) {
				return targetBlockPos;
			}
			
			// nothing left to dig here, advance the target one step along the tunnel
			if(upDownModifierDiff == 0) {
				// Example: heading NORTH from (0,64,0), slope 1 moves the target to (0,65,-1) and
				// slope -1 moves it to (0,63,-1).
				this.setTargetBlockPos(targetBlockPos.relative(direction));
			} else if(upDownModifierDiff > 0) {
				this.setTargetBlockPos(targetBlockPos.relative(direction).above());
			} else {
				this.setTargetBlockPos(targetBlockPos.relative(direction).below());
			}
			// The budget counts down to -1, which ends the search with NONE.
			recCount--;
			return this.getDigPosition(recCount);
		}

	}

	/**
	 * Marker for the return trip: its target is wherever the creator player stands now, and it
	 * reports no target once the player is null or dead. The constructor reads the player's facing
	 * and position, so the player must be non-null.
	 */
	public static class PlayersTargetDirection extends PlaceMarker {
		private Player creatorPlayer;

		public PlayersTargetDirection(Player creatorPlayer){
			super();
			this.creatorPlayer = creatorPlayer;

			// Entity facing is always horizontal, so calculateDirAndPos keeps the slope at 0.
			this.setDirection(creatorPlayer.getDirection().getOpposite());
			this.setPointedDirection(this.getDirection());
			this.setBlockPos(creatorPlayer.blockPosition());

			// The calculation inside setPointedDirection ran before blockPos was set and left the
			// target null; this call sets it.
			calculateDirAndPos();
		}

		/**
		 * Overwrites the stored target with the player's current block on every call, so position
		 * and range checks follow the player.
		 */
		@Override
		public BlockPos getTargetBlockPos() {
			if(this.creatorPlayer == null) {
				return null;
			}
			if(this.creatorPlayer.isAlive() == false) {
				return null;
			}
			this.setTargetBlockPos(creatorPlayer.blockPosition());
			return super.getTargetBlockPos();
		}


		/**
		 * The non-null player block stands in for a dig position, which tells the return phase
		 * that the player can still be reached.
		 */
		@Override
		public BlockPos getDigPosition() {
			return this.getTargetBlockPos();
		}

	}

	/**
	 * Two-phase goal: DIGGING until the tunnel is finished, then RETURNING until the items are
	 * delivered or dropped. There is no tick override; each tick's work runs inside canUse and
	 * canContinueToUse.
	 */
	public class UseItemGoal extends Goal {

		private enum JOB_NOW {
			DIGGING,
			RETURNING;
		}
		/**
		 * start resets this from the marker's type.
		 */
		private JOB_NOW jobNow = JOB_NOW.DIGGING;

		private final FTMiningEntity mob;
		private final ItemStack item;
		private PlaceMarker target;
		@Nullable
		private final float within;
		private final float withinWalkDistance;
		private final SoundEvent finishUsingSound;
		private Boolean lastcaniuse = null;
		private double wantedX;
		private double wantedY;
		private double wantedZ;
		private final double speedModifier = 1;
		private BlockPos lastCheckPos;
		/**
		 * Game time after which checkStuckness next compares positions.
		 */
		private long tNextProgressCheck;
		/**
		 * Block coordinates from the last progress check; they start at 0.
		 */
		private double lastx;
		private double lasty;
		private double lastz;


		public UseItemGoal(FTMiningEntity mob, ItemStack item, @Nullable SoundEvent finishUsingSound, float within, float walkDistance) {
			this.mob = mob;
			this.item = item;
			this.finishUsingSound = finishUsingSound;
			this.within = within;
			this.withinWalkDistance = walkDistance;
		}

		public boolean canUse() {
			// A miner without a tunnel marker (from a spawn egg) stands idle.
			return this.mob.targetDirection != null && this.canContinueToUse();
		}


		/**
		 * When DIGGING ends, the goal flips to RETURNING and still answers true, so it keeps
		 * running. When RETURNING ends, the marker is cleared and the answer is false, which stops
		 * the goal. canUse also calls this, so the start check already does a tick of work.
		 */
		public boolean canContinueToUse() {
			boolean res = false;
				switch (jobNow) {
				case DIGGING:
					res = doTheDigging();
					break;
				case RETURNING:
					res = doReturnWithItems();
					break;
				default:
					throw new IllegalArgumentException("UseItemGoal Unexpected value for enum: " + jobNow);
				}
				if(res == false) {
					switch (jobNow) {
					case DIGGING:
						finishDigging();
						res = true;
						break;
					case RETURNING:
						finishReturningItems();
						res = false;
						break;
					default:
						throw new IllegalArgumentException("UseItemGoal Unexpected value: " + jobNow);
					}
				}
			return res;
		}
		protected void finishDigging() {
			this.mob.getNavigation().stop();
			// The new marker reads creatorPlayer's facing and position. start later sees this
			// marker type and picks RETURNING.
			mob.targetDirection = new PlayersTargetDirection(mob.creatorPlayer);

			this.jobNow = JOB_NOW.RETURNING;
		}
		/**
		 * creatorItem must be set; it is told the current target is done. The marker is dropped, so
		 * canUse answers false from then on.
		 */
		protected void finishReturningItems() {
			this.mob.getNavigation().stop();
			this.mob.targetDirection = null;
			FTMiningEntity.this.creatorItem.onCurrentTargetDestroyed(FTMiningEntity.this.level(), FTMiningEntity.this.creatorPlayer);
		}
		/**
		 * getDigPosition may advance the marker's target before movement is checked. From
		 * checkAndHeadForTargetDirection, null keeps walking, TRUE digs this tick, and FALSE ends
		 * the phase.
		 */
		protected boolean doTheDigging() {
			Boolean res = null;

				BlockPos digPos = this.mob.targetDirection.getDigPosition();
				if( digPos != null) {
					Boolean amIThereYet = checkAndHeadForTargetDirection(this.mob.targetDirection);
					if( amIThereYet == null) {
						this.mob.swing(InteractionHand.MAIN_HAND);
						res = true;
					} else if( amIThereYet.equals(Boolean.TRUE)) {
						this.mob.swing(InteractionHand.MAIN_HAND);
						this.doDigAtPos(this.mob.level(), this.mob, digPos); 

						res = true;
					} else {
						res = false;
					}
				} else {
					res = false;
				}
			return lastcaniuse = ( res == null) ? true : res.booleanValue();
		}
		/**
		 * Breaks the block with drops, then places a torch if it is dark at the miner.
		 */
		private void doDigAtPos(Level level, FTMiningEntity mob, BlockPos digPos) {
			level.destroyBlock(digPos, true, mob);
			// The result is the larger of block light and sky light minus 10. A torch is placed
			// only when block light is 0 and sky light is 10 or less.
			int brightness = level.getRawBrightness(mob.blockPosition(), 10);
			if( brightness < 1) {
				
				// The torch spot is one block from the broken block, opposite the mob's facing.
				BlockPos lightAround = digPos.relative(mob.getDirection().getOpposite(), 1);
				BlockPlaceContext context = new PlayerlessBlockPlaceContext(level, lightAround);
				BlockState stw = Blocks.WALL_TORCH.getStateForPlacement(context);
				BlockState sts = Blocks.TORCH.getStateForPlacement(context);
				if( stw == null && sts == null) {
					// walk around the spot until a torch can be placed somewhere
					for (Direction d :
						new Direction[] {Direction.EAST, 	Direction.NORTH, 	Direction.WEST, 	Direction.WEST, 	Direction.SOUTH, 	Direction.SOUTH, 	Direction.EAST,  Direction.EAST,
						Direction.DOWN, 	
						Direction.NORTH, 	Direction.NORTH, 	Direction.WEST, 	Direction.WEST, 	Direction.SOUTH, 	Direction.SOUTH, 	Direction.EAST, 
						Direction.NORTH, 	Direction.UP, 		Direction.UP, 	Direction.EAST, 	Direction.NORTH, 	Direction.WEST, 	Direction.WEST, 	Direction.SOUTH, 	Direction.SOUTH, 	Direction.EAST,  Direction.EAST}) {
							
							// The 27 steps walk the ring of eight neighbours at this level, drop
							// to the ring and centre below, then climb through the start block to
							// the ring above, so all 26 neighbours are tried. If none fits,
							// nothing is placed.
							lightAround = lightAround.relative(d);
							context = new PlayerlessBlockPlaceContext(level, lightAround);
							stw = Blocks.WALL_TORCH.getStateForPlacement(context);
							sts = Blocks.TORCH.getStateForPlacement(context);
							if( stw != null || sts != null) {
								break;
							}
			
					}
				}

				// A wall torch is preferred over a standing torch.
				if( stw != null) {
					level.setBlockAndUpdate(lightAround, stw);
				} else if( sts != null) {

					level.setBlockAndUpdate(lightAround, sts);
				}
			}
		}

		
		/**
		 * Returns FALSE to give up: no marker, outside the walk square, no stand position, or
		 * stuck navigation. Returns null while still on the way, and TRUE once navigation is idle
		 * within 3 blocks of the target on x and z.
		 */
		protected Boolean checkAndHeadForTargetDirection(PlaceMarker targetDirection) {
			Boolean res = null;
			if( targetDirection == null) {
				res = false;
				this.mob.getNavigation().stop();
			} else if( false == targetDirection.isCloseEnoughHorizontally(this.mob.position(), Math.round(this.withinWalkDistance)) ) {
				res = false;
				this.mob.getNavigation().stop();
			} else {
				Vec3 vec3 = targetDirection.position();
				if( vec3 == null) {
					res = false;
					this.mob.getNavigation().stop();
				} else {

					this.wantedX = vec3.x;
					this.wantedY = vec3.y;
					this.wantedZ = vec3.z;

					if( this.mob.getNavigation().isStuck() ) {
						res = false;
					} else if( this.mob.getNavigation().isInProgress()) {
						this.checkStuckness();
						res = null;
					} else if( targetDirection.direction.getAxis().getPlane().equals(Direction.Plane.HORIZONTAL) 
							&& targetDirection.isCloseEnoughHorizontally(this.mob.position(), 3) ) {
						this.mob.getNavigation().stop();
						res =  true;
					} else if( targetDirection.direction.getAxis().getPlane().equals(Direction.Plane.VERTICAL) 
							&& targetDirection.isCloseEnoughHorizontally(this.mob.position(), 3) ) {
						this.mob.getNavigation().stop();
						res =  true;
					} else if( this.mob.getNavigation().getPath() == null) {
						long tNow = this.mob.level().getGameTime();

						tNextProgressCheck = tNow + 200;
						this.mob.getNavigation().moveTo(this.wantedX,this.wantedY,this.wantedZ, this.speedModifier);
						res = null;
					} else {
						// A finished path that did not reach range is dropped, so the next call
						// finds no path and requests a new one.
						this.mob.getNavigation().stop();
						res = null;
					}
				}
			}
			return lastcaniuse = res;

		}
		/**
		 * Every 200 ticks the path is requested again, and an unchanged block position raises the
		 * goal one block. wantedY is reset from the marker on each call, so the raise lasts only
		 * for that request.
		 */
		private void checkStuckness() {
			long tNow = this.mob.level().getGameTime();
			if( tNow > tNextProgressCheck) {

				tNextProgressCheck = tNow + 200;
				BlockPos current = this.mob.blockPosition();
				this.mob.getNavigation().moveTo(this.wantedX,this.wantedY,this.wantedZ, this.speedModifier);
				// no movement since the last check: aim one block higher
				if( current.getX() == lastx && lasty == current.getY() && lastz == current.getZ()) {
					++ this.wantedY;
					this.mob.getNavigation().moveTo(this.wantedX,this.wantedY,this.wantedZ, this.speedModifier);
				} 

				lastx = current.getX();
				lasty = current.getY();
				lastz = current.getZ();

				lastCheckPos = current;
			}
		}
		/**
		 * The marker follows the player here, so a null dig position means the player is gone and
		 * the items are dropped behind the mob. Reaching the player hands the items over; giving
		 * up drops them. Both outcomes answer false, which ends the phase.
		 */
		private boolean doReturnWithItems() {
			Boolean res = null;
				BlockPos digPos = this.mob.targetDirection.getDigPosition();
				if( digPos != null) {
					Boolean amIThereYet = checkAndHeadForTargetDirection(this.mob.targetDirection);
					if( amIThereYet == null) {
						res = true;
					} else if( amIThereYet.equals(Boolean.TRUE)) {
						this.mob.passItems(this.mob.level(), this.mob, this.mob.creatorPlayer); 
						res = false;
					} else {
						this.mob.passItems(this.mob.level(), this.mob, null); 
						res = false;
					}
				} else {
					this.mob.passItems(this.mob.level(), this.mob, null); 
					res = false;
				}
			return lastcaniuse = ( res == null) ? true : res.booleanValue();
		}

		public void start() {
			// canUse may already have switched to returning; the marker tells which phase runs.
			this.jobNow = this.mob.targetDirection instanceof PlayersTargetDirection ? JOB_NOW.RETURNING : JOB_NOW.DIGGING;
			// Equips a fresh copy of the stored pickaxe, so the goal's own stack is never the one
			// in the hand.
			this.mob.setItemSlot(EquipmentSlot.MAINHAND, this.item.copy());
			this.mob.startUsingItem(InteractionHand.MAIN_HAND);
		}

		public void stop() {
			this.mob.completeUsingItem();
			this.mob.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
			// Pitch varies from 0.9 to 1.1.
			if (this.finishUsingSound != null) {
				this.mob.playSound(this.finishUsingSound, 1.0F, this.mob.getRandom().nextFloat() * 0.2F + 0.9F);
			}

		}
	}
}
