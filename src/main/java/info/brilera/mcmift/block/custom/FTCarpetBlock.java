/*
 * Defines a two-block carpet whose halves, a tail (part 0) and a head (part 1), are linked through
 * the dir property and can be switched together between a flat and a rolled-up form. Shapes are
 * built once in the static initializer and picked per state by getShapeFor, which the outline,
 * support and visual queries share; collision falls to a zero-size box while rolled. Using the
 * block finds the partner half with getOtherPart and flips both halves' rolled flag, or, if the
 * player is sprinting, removes both halves and spawns an FTCarpetEntity at the clicked position. A
 * rolled carpet reports signal strength 15. Placement takes part, facing and direction from
 * FTCarpetItem's positioned context and starts rolled when the spot already receives a neighbour
 * signal.
 */
package info.brilera.mcmift.block.custom;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import info.brilera.mcmift.block.ModBlocks;
import info.brilera.mcmift.entity.ModEntities;
import info.brilera.mcmift.entity.custom.FTCarpetEntity;
import info.brilera.mcmift.item.custom.FTCarpetItem;
import info.brilera.mcmift.util.Shaper16x16;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.slf4j.Logger;

public class FTCarpetBlock extends Block {
	private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Built from the properties constructor and returned by codec().
     */
    public static final MapCodec<FTCarpetBlock> CODEC = simpleCodec(FTCarpetBlock::new);
    public static final String FT_STRING_ID = "ft_carpet_block";
	/**
	 * HEAD equals MAX and TAIL equals MIN, so the part property has exactly these two values and
	 * getOtherPart handles both of them.
	 */
	public static final int CARPET_PART_NO_MAX = 1;
	public static final int CARPET_PART_HEAD = 1;
	public static final int CARPET_PART_NO_MIN = 0;
	public static final int CARPET_PART_TAIL = 0;
	public static final String CARPET_PART_NO = "part_no";
	public static final String CARPET_DIRECTION = "dir";
	public static final String CARPET_FACING = "facing";
	public static final String CARPET_ROLLEDUP = "rolledup";
	/**
	 * Values 0..1; any other int passed to setValue on this property throws
	 * IllegalArgumentException.
	 */
	public static final IntegerProperty CARPET_PART_NO_PROP = IntegerProperty.create(CARPET_PART_NO, CARPET_PART_NO_MIN, CARPET_PART_NO_MAX);
	/**
	 * Horizontal direction from tail to head; getOtherPart walks along it or against it to find
	 * the partner half.
	 */
	public static final DirectionProperty CARPET_DIR_PROP = DirectionProperty.create(CARPET_DIRECTION);
	/**
	 * UP or DOWN selects the facing-dependent shapes in getShapeFor.
	 */
	public static final DirectionProperty CARPET_FACING_PROP = DirectionProperty.create(CARPET_FACING);
	public static final BooleanProperty CARPET_ROLLEDUP_PROP = BooleanProperty.create(CARPET_ROLLEDUP);
	/**
	 * Min and max corners in the 0–16 per-block grid: a full-width slab one unit tall.
	 */
	protected static final Vec3[] SHAPE_BASE_FLAT	= new Vec3[]{ new Vec3(0.0, 0.0, 0.0), new Vec3(16.0, 1.0, 16.0) };
	/**
	 * A 16×4×4 bar along x, used for the rolled head half before rotation.
	 */
	protected static final Vec3[] SHAPE_BASE_ROLL	= new Vec3[]{ new Vec3(0.0, 0.0, 0.0), new Vec3(16.0, 4.0, 4.0) };
	/**
	 * Zero-size box, returned for the rolled tail and for every collision query while rolled, so
	 * those states have nothing to collide with.
	 */
	protected static final VoxelShape SHAPE_ROLLED_PT0 = Block.box(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
	protected static final VoxelShape SHAPE;
	protected static final VoxelShape SHAPE_DOWN_E;
	protected static final VoxelShape SHAPE_DOWN_N;
	protected static final VoxelShape SHAPE_DOWN_W;
	protected static final VoxelShape SHAPE_DOWN_S;

	protected static final VoxelShape SHAPE_ROLLED_PT1_NORTH;
	protected static final VoxelShape SHAPE_ROLLED_PT1_EAST;
	protected static final VoxelShape SHAPE_ROLLED_PT1_SOUTH;
	protected static final VoxelShape SHAPE_ROLLED_PT1_WEST;
	protected static final VoxelShape SHAPE_ROLLED_PT1_DOWN_E;
	protected static final VoxelShape SHAPE_ROLLED_PT1_DOWN_W;
	protected static final VoxelShape SHAPE_ROLLED_PT1_DOWN_N;
	protected static final VoxelShape SHAPE_ROLLED_PT1_DOWN_S;

	static {
		// Each shape below sends both corners of a base box through identical Shaper16x16 calls
		// before boxing them, so the min and max corners stay matched.
		Vec3 start;
		Vec3 end;

		// ROT_0 on both corners leaves the flat slab as the default SHAPE.
		start = Shaper16x16.yRot(SHAPE_BASE_FLAT[0], Shaper16x16.ROT_0);
		end = Shaper16x16.yRot(SHAPE_BASE_FLAT[1], Shaper16x16.ROT_0);
		SHAPE = Shaper16x16.vec3_box(start, end);

		// The four SHAPE_DOWN_* variants apply an x rotation to the flat slab and then a z or y
		// rotation per facing; getShapeFor uses them when dir is UP or DOWN.
		start = Shaper16x16.zRot(Shaper16x16.xRot(SHAPE_BASE_FLAT[0], Shaper16x16.ROT_270), Shaper16x16.ROT_0);
		end = Shaper16x16.zRot(Shaper16x16.xRot(SHAPE_BASE_FLAT[1], Shaper16x16.ROT_270), Shaper16x16.ROT_0);
		SHAPE_DOWN_N = Shaper16x16.vec3_box(start, end);

		start = Shaper16x16.zRot(Shaper16x16.xRot(SHAPE_BASE_FLAT[0], Shaper16x16.ROT_90), Shaper16x16.ROT_0);
		end = Shaper16x16.zRot(Shaper16x16.xRot(SHAPE_BASE_FLAT[1], Shaper16x16.ROT_90), Shaper16x16.ROT_0);
		SHAPE_DOWN_S = Shaper16x16.vec3_box(start, end);

		start = Shaper16x16.yRot(Shaper16x16.xRot(SHAPE_BASE_FLAT[0], Shaper16x16.ROT_90), Shaper16x16.ROT_270);
		end = Shaper16x16.yRot(Shaper16x16.xRot(SHAPE_BASE_FLAT[1], Shaper16x16.ROT_90), Shaper16x16.ROT_270);
		SHAPE_DOWN_E = Shaper16x16.vec3_box(start, end);

		start = Shaper16x16.yRot(Shaper16x16.xRot(SHAPE_BASE_FLAT[0], Shaper16x16.ROT_90), Shaper16x16.ROT_90);
		end = Shaper16x16.yRot(Shaper16x16.xRot(SHAPE_BASE_FLAT[1], Shaper16x16.ROT_90), Shaper16x16.ROT_90);
		SHAPE_DOWN_W = Shaper16x16.vec3_box(start, end);

		// The four horizontal rolled shapes turn the roll bar by 0, 90, 180 or 270 about y, one
		// per dir value.
		start = Shaper16x16.yRot(SHAPE_BASE_ROLL[0], Shaper16x16.ROT_0);
		end = Shaper16x16.yRot(SHAPE_BASE_ROLL[1], Shaper16x16.ROT_0);
		SHAPE_ROLLED_PT1_NORTH = Shaper16x16.vec3_box(start, end);

		start = Shaper16x16.yRot(SHAPE_BASE_ROLL[0], Shaper16x16.ROT_90);
		end = Shaper16x16.yRot(SHAPE_BASE_ROLL[1], Shaper16x16.ROT_90);
		SHAPE_ROLLED_PT1_EAST = Shaper16x16.vec3_box(start, end);

		start = Shaper16x16.yRot(SHAPE_BASE_ROLL[0], Shaper16x16.ROT_180);
		end = Shaper16x16.yRot(SHAPE_BASE_ROLL[1], Shaper16x16.ROT_180);
		SHAPE_ROLLED_PT1_SOUTH = Shaper16x16.vec3_box(start, end);

		start = Shaper16x16.yRot(SHAPE_BASE_ROLL[0], Shaper16x16.ROT_270);
		end = Shaper16x16.yRot(SHAPE_BASE_ROLL[1], Shaper16x16.ROT_270);
		SHAPE_ROLLED_PT1_WEST = Shaper16x16.vec3_box(start, end);


		// The rolled DOWN_* variants add a 180 rotation about z or x to the y-rotated bar;
		// getShapeFor also returns these when dir is UP.
		start = Shaper16x16.zRot(Shaper16x16.yRot(SHAPE_BASE_ROLL[0], Shaper16x16.ROT_180), Shaper16x16.ROT_180);
		end = Shaper16x16.zRot(Shaper16x16.yRot(SHAPE_BASE_ROLL[1], Shaper16x16.ROT_180), Shaper16x16.ROT_180);
		SHAPE_ROLLED_PT1_DOWN_N = Shaper16x16.vec3_box(start, end);

		start = Shaper16x16.zRot(Shaper16x16.yRot(SHAPE_BASE_ROLL[0], Shaper16x16.ROT_0), Shaper16x16.ROT_180);
		end = Shaper16x16.zRot(Shaper16x16.yRot(SHAPE_BASE_ROLL[1], Shaper16x16.ROT_0), Shaper16x16.ROT_180);
		SHAPE_ROLLED_PT1_DOWN_S = Shaper16x16.vec3_box(start, end);

		start = Shaper16x16.xRot(Shaper16x16.yRot(SHAPE_BASE_ROLL[0], Shaper16x16.ROT_90), Shaper16x16.ROT_180);
		end = Shaper16x16.xRot(Shaper16x16.yRot(SHAPE_BASE_ROLL[1], Shaper16x16.ROT_90), Shaper16x16.ROT_180);
		SHAPE_ROLLED_PT1_DOWN_W = Shaper16x16.vec3_box(start, end);

		start = Shaper16x16.xRot(Shaper16x16.yRot(SHAPE_BASE_ROLL[0], Shaper16x16.ROT_270), Shaper16x16.ROT_180);
		end = Shaper16x16.xRot(Shaper16x16.yRot(SHAPE_BASE_ROLL[1], Shaper16x16.ROT_270), Shaper16x16.ROT_180);
		SHAPE_ROLLED_PT1_DOWN_E = Shaper16x16.vec3_box(start, end);
	}
	
	@Override
	public MapCodec<FTCarpetBlock> codec() {
		return CODEC;
	}

    public FTCarpetBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state: tail half, facing UP, dir NORTH, not rolled.
        this.registerDefaultState(this.stateDefinition.any()
		.setValue(CARPET_PART_NO_PROP, CARPET_PART_TAIL)
		.setValue(CARPET_FACING_PROP, Direction.UP)
		.setValue(CARPET_DIR_PROP, Direction.NORTH)
		.setValue(CARPET_ROLLEDUP_PROP, Boolean.FALSE)
		);
    }

	/**
	 * Outline, support and visual shapes all go through getShapeFor, so a new state case added
	 * there reaches all three.
	 */
	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter g, BlockPos p, CollisionContext ctx) {
		return getShapeFor(state);
	}

	@Override
	protected  VoxelShape getBlockSupportShape(BlockState pState, BlockGetter pReader, BlockPos pPos) {
		return getShapeFor(pState);
	}

	@Override
	protected VoxelShape getVisualShape(BlockState pState, BlockGetter g, BlockPos p, CollisionContext ctx) {
		return getShapeFor(pState);
	}

	@Override
	protected VoxelShape getCollisionShape(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
		// While rolled, both halves return the zero-size box, so entities are not blocked by
		// either half.
		Boolean rolledUp = pState.<Boolean>getValue(CARPET_ROLLEDUP_PROP);
		if (Boolean.TRUE.equals(rolledUp))
			return SHAPE_ROLLED_PT0;
		return getShapeFor(pState);
	}

	/**
	 * Unrolled states depend only on dir and facing; rolled states depend on part first, then dir,
	 * then facing. Example: rolled, part 1, dir EAST gives SHAPE_ROLLED_PT1_EAST; rolled, part 0
	 * gives SHAPE_ROLLED_PT0 whatever the direction.
	 */
	protected VoxelShape getShapeFor(BlockState state) {
		int i = 0;
		Direction dir;
		Direction facing;
		Boolean rolledUp = state.<Boolean>getValue(CARPET_ROLLEDUP_PROP);
		dir = state.<Direction>getValue(CARPET_DIR_PROP);
		facing = state.<Direction>getValue(CARPET_FACING_PROP);

		if (Boolean.FALSE.equals(rolledUp)) {
			switch (dir) {
				// Every branch of this inner switch returns, so control never falls through into
				// the EAST case.
				case DOWN:{
					switch (facing) {
						default: return SHAPE;
						case EAST: return SHAPE_DOWN_E;
						case NORTH: return SHAPE_DOWN_N;
						case WEST: return SHAPE_DOWN_W;
						case SOUTH: return SHAPE_DOWN_S;
					}
				}
				case EAST: return SHAPE;
				case NORTH: return SHAPE;
				case SOUTH: return SHAPE;
				case WEST: return SHAPE;
				// UP maps onto the same four facing shapes as DOWN.
				case UP: {
					switch (facing) {
						default: return SHAPE;
						case EAST: {
							return SHAPE_DOWN_E;
						}
						case NORTH: return SHAPE_DOWN_N;
						case WEST: return SHAPE_DOWN_W;
						case SOUTH: return SHAPE_DOWN_S;
					}
				}
				default: return SHAPE;
			}
		}

		// Reached only when rolled: the tail keeps the zero-size box and only the head carries the
		// roll shape.
		i = state.<Integer>getValue(CARPET_PART_NO_PROP);
		if (CARPET_PART_TAIL == i)
			return SHAPE_ROLLED_PT0;
		switch (dir) {
			default: return SHAPE_ROLLED_PT0;
			case EAST: return SHAPE_ROLLED_PT1_EAST;
			case NORTH: return SHAPE_ROLLED_PT1_NORTH;
			case WEST: return SHAPE_ROLLED_PT1_WEST;
			case SOUTH: return SHAPE_ROLLED_PT1_SOUTH;
			case DOWN: {
				switch (facing) {
					// A vertical dir with a facing other than the four horizontals falls back to
					// the flat SHAPE even though the carpet is rolled.
					default: return SHAPE;
					case EAST: return SHAPE_ROLLED_PT1_DOWN_E;
					case NORTH: return SHAPE_ROLLED_PT1_DOWN_N;
					case WEST: return SHAPE_ROLLED_PT1_DOWN_W;
					case SOUTH: return SHAPE_ROLLED_PT1_DOWN_S;
				}
			}
			case UP: {
				switch (facing) {
					default: return SHAPE;
					case EAST: return SHAPE_ROLLED_PT1_DOWN_E;
					case NORTH: return SHAPE_ROLLED_PT1_DOWN_N;
					case WEST: return SHAPE_ROLLED_PT1_DOWN_W;
					case SOUTH: return SHAPE_ROLLED_PT1_DOWN_S;
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected BlockState updateShape(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pNeighborPos) {
		// Any neighbour change that makes canSurvive fail turns this half into air; otherwise the
		// default update applies.
		return !pState.canSurvive(pLevel, pCurrentPos)
			? Blocks.AIR.defaultBlockState()
			: super.updateShape(pState, pDirection, pNeighborState, pLevel, pCurrentPos, pNeighborPos);
   }

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos1, Player p, BlockHitResult bhr) {
		// All changes happen on the server only; the client passes so the server result decides.
		if (level.isClientSide())
			return InteractionResult.PASS;

		// Using the carpet while sprinting turns it into its entity form
		if (p.isSprinting()) {
			BlockPos pos2 = pos1;
			// Called first so the partner half is removed and its level event played before this
			// half is replaced.
			playerWillDestroy(level, pos2, state, p);
			BlockState state2;
			// A waterlogged position keeps its water when the block goes.
			state2 = state.getFluidState().is(Fluids.WATER)
				? Blocks.WATER.defaultBlockState()
				: Blocks.AIR.defaultBlockState();
			level.setBlock(pos2, state2, 35);
			level.levelEvent(p, 2001, pos2, Block.getId(state));
			// The entity is placed at the clicked block's corner coordinates and takes the
			// player's head yaw; the position is set again only after the level accepts it.
			FTCarpetEntity created = ModEntities.FT_CARPET_ENTITY.get()
				.create((ServerLevel)level, null, pos1, MobSpawnType.DISPENSER, false, false);
			created.setPos(pos1.getX(), pos1.getY(), pos1.getZ());
			created.setYHeadRot(p.getYHeadRot());
			boolean success = level.addFreshEntity(created);
			if (success) {
				created.setPos(pos1.getX(), pos1.getY(), pos1.getZ());
				return InteractionResult.SUCCESS;
			} else {
				return InteractionResult.FAIL;
			}
		}

		// Toggles both halves to the same value: if either half is rolled, both become flat;
		// otherwise both become rolled. Example: head rolled and tail flat gives true || false =
		// true, so both are set to false.
		BlockPos pos2 = getOtherPart(level, pos1, state);
		BlockState state2;
		if (pos2 != null) {
			state2 = level.getBlockState(pos2);
			Boolean rolledUp2 = state2.<Boolean>getValue(CARPET_ROLLEDUP_PROP);
			Boolean rolledUp1 = state.<Boolean>getValue(CARPET_ROLLEDUP_PROP);
			rolledUp1 = (rolledUp1 == null) ? Boolean.FALSE : rolledUp1;
			rolledUp2 = (rolledUp2 == null) ? Boolean.FALSE : rolledUp2;
			boolean rolledUp;
			rolledUp = rolledUp1 || rolledUp2;
			rolledUp = Boolean.TRUE.equals(rolledUp) ? Boolean.FALSE : Boolean.TRUE;
			state = state.setValue(CARPET_ROLLEDUP_PROP, rolledUp);
			state2 = state2.setValue(CARPET_ROLLEDUP_PROP, rolledUp);
			level.setBlockAndUpdate(pos1, state);
			level.setBlockAndUpdate(pos2, state2);
			return InteractionResult.SUCCESS;
		}
		// A lone half with no matching partner cannot be toggled.
		return InteractionResult.FAIL;
	}

	@Override
	protected ItemInteractionResult useItemOn(
			ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
		return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
	}

	@Override
	public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float f) {
		// Halves the fall distance before the default fall handling, so landing on the carpet does
		// half the fall damage.
		f *= 0.5f;
		super.fallOn(level, state, pos, entity, f);
	}

	/**
	 * Runs bounceUp instead of the default landing, which would just stop vertical movement.
	 */
	public void updateEntityAfterFallOn(BlockGetter level, Entity entity) {
		bounceUp(entity);
	}

	/**
	 * Left empty, so nothing is spawned from this hook when the block breaks.
	 */
	protected void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack stack, boolean dropExperience) {
		return;
	 }

	/**
	 * Only downward motion is reflected, scaled by 0.66 and by 0.8 for non-living entities.
	 * Example: y = -1.0 becomes 0.66 for a mob or player and 0.528 for an item.
	 */
	private void bounceUp(Entity entity) {
	  Vec3 vec3 = entity.getDeltaMovement();
	  if (vec3.y < 0.0D) {
		 double multiplier = entity instanceof LivingEntity ? 1.0D : 0.8D;
		 entity.setDeltaMovement(vec3.x, -vec3.y * 0.66F * multiplier, vec3.z);
	  }
	}

    /**
     * Left empty, so this hook shows no break particles.
     */
    protected void spawnDestroyParticles(Level level, Player player, BlockPos pos, BlockState state) {
    }

	@Override
	public BlockState playerWillDestroy(Level level, BlockPos pos1, BlockState state, Player player) {
		// The partner half is set to air directly, so it is not broken through this method a
		// second time and no loop arises.
		if (!level.isClientSide) {
			BlockPos pos2 = getOtherPart(level, pos1, state);
			if (pos2 != null) {
				BlockState state2 = level.getBlockState(pos2);
				level.setBlock(pos2, Blocks.AIR.defaultBlockState(), 35);
				level.levelEvent(player, 2001, pos2, Block.getId(state2));
			}
		}
		return super.playerWillDestroy(level, pos1, state, player);
   }

	/**
	 * Returns the partner position only when that block is this block type with the opposite part
	 * value; on the client it always returns null.
	 */
	@Nullable
	protected BlockPos getOtherPart(Level level, BlockPos pos, BlockState state) {
		if (!level.isClientSide) {
			Direction towards = state.<Direction>getValue(CARPET_DIR_PROP);
			Direction facing = state.<Direction>getValue(CARPET_FACING_PROP);
			Integer part = state.<Integer>getValue(CARPET_PART_NO_PROP);

			// The head looks one step against dir; the tail looks one step along dir. Example: a
			// tail at (0,64,0) with dir NORTH expects its head at (0,64,-1).
			if (CARPET_PART_HEAD == part) {
				BlockPos otherpos = pos.relative(towards.getOpposite());
				BlockState other = level.getBlockState(otherpos);
				if (
						other.is(this)
						&& other.<Integer>getValue(CARPET_PART_NO_PROP).intValue() == CARPET_PART_TAIL
				)
					return otherpos;
			} else if (CARPET_PART_TAIL == part) {
				BlockPos otherpos = pos.relative(towards);
				BlockState other = level.getBlockState(otherpos);
				if (
						other.is(this)
						&& other.<Integer>getValue(CARPET_PART_NO_PROP).intValue() == CARPET_PART_HEAD
				)
					return otherpos;
			}
		}
		return null;
	}


	/**
	 * Strength depends only on the rolled flag: 15 when rolled, 0 when flat, the same on every
	 * side.
	 */
	@Override
	protected int getSignal(
			BlockState pBlockState, BlockGetter pBlockAccess, BlockPos pPos,
			Direction pSide
	) {
		Boolean rolledUp = pBlockState.<Boolean>getValue(CARPET_ROLLEDUP_PROP);
		int i = 0;
		if (Boolean.TRUE.equals(rolledUp))
			i = 15;
		return i;
	}

	/**
	 * @return The state to be placed in the world or null if the placement is not allowed.
	 */
	@Override
	@Nullable
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		int partno = -1;
		BlockPos clickedPos = context.getClickedPos();
		Level level = context.getLevel();
		// Placement is refused at the top build layer or when the block above cannot be replaced.
		if (clickedPos.getY() >= level.getMaxBuildHeight() - 1 || !level.getBlockState(clickedPos.above()).canBeReplaced(context)) {
			return null;
		}
		// An existing neighbour signal at the spot makes the carpet start out rolled.
		Boolean powered = level.hasNeighborSignal(clickedPos);
		Direction facing = Direction.UP;
		Direction towards = context.getHorizontalDirection();
		// Without the positioned context the tail part is used, with facing UP and the player's
		// horizontal direction.
		if (context instanceof FTCarpetItem.PositionedBlockPlaceContext positionedCtx) {
			partno = positionedCtx.getPartNo();
			facing = positionedCtx.getFacing();
			towards = positionedCtx.getTowards();
		}

		// -1 means no context supplied a part, so the tail is used.
		if (partno == -1)
			partno = CARPET_PART_TAIL;
		else
			Math.max(Math.min(partno, CARPET_PART_NO_MAX), CARPET_PART_NO_MIN);
		return getStateForPlacement(towards, facing, partno, powered);
	}

	/**
	 * Builds on the registered block's default state rather than on this instance's; a null
	 * rolledUp becomes false.
	 */
	public BlockState getStateForPlacement(Direction towards, Direction facing, int partno, Boolean rolledUp) {
		BlockState res = ModBlocks.FT_CARPET_BLOCK.get().defaultBlockState();
		res = res.setValue(CARPET_PART_NO_PROP, partno);
		res = res.setValue(CARPET_FACING_PROP, facing);
		res = res.setValue(CARPET_DIR_PROP, towards);
		res = res.setValue(CARPET_ROLLEDUP_PROP, rolledUp == null ? Boolean.FALSE : rolledUp);
		return res;
	}

	/**
	 * All four properties must be registered here, or every getValue and setValue on them in this
	 * class throws.
	 */
	@Override
  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(new Property[]{ CARPET_PART_NO_PROP, CARPET_DIR_PROP, CARPET_FACING_PROP, CARPET_ROLLEDUP_PROP });
	}
}
