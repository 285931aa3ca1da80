/*
 * Defines a beanstalk mob whose only job is to grow a plant of mod blocks around where it stands
 * and then remove itself. The single goal's start() plants five sprouts: three winding trunks, one
 * straight trunk and one downward root. Each later canUse call is one growth pass in checkSprouts:
 * every live sprout is asked for a deed and then grows, branches or stops. Stops and new branches
 * are applied only after the pass. Trunks branch into tendrils, leaves and seeds, which place
 * precomputed, rotated block templates and lift nearby living entities out of the new blocks. When
 * no tips remain or the age limit is hit, stop() kills and discards the entity; the branch-cell
 * record and the random source are static and shared by every beanstalk.
 */
package info.brilera.mcmift.entity.custom;

import com.mojang.logging.LogUtils;

import info.brilera.mcmift.block.ModBlocks;
import info.brilera.mcmift.util.Directions;
import info.brilera.mcmift.util.PlayerlessBlockPlaceContext;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockPos.MutableBlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Direction.Axis;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForgeMod;

import org.slf4j.Logger;

/**
 * Holds no growth state itself; the goal registered below and its sprouts hold all of it.
 */
public class FTBeanstalkEntity extends PathfinderMob {
  private static final Logger LOGGER = LogUtils.getLogger();

  public final AnimationState idleAnimationState = new AnimationState();
  private int idleAnimationTimeout = 0;
  /**
   * Static and not final, so this one value caps the live tip count for every beanstalk's goal;
   * nextDeed refuses BRANCH once the count passed to it reaches 40.
   */
  private static int maxSprouts = 40;

  public FTBeanstalkEntity(EntityType<? extends FTBeanstalkEntity> entityType, Level level) {
    super(entityType, level);
  }

  @Override
  protected void registerGoals() {
    FTBeanstalkGrowingGoal growGoal = new FTBeanstalkGrowingGoal(this);
    goalSelector.addGoal(0, growGoal);
    // The host runs this before the entity has a position, so the goal selector starts the goal
    // (and plants the first tips) on the first tick, where the entity stands.
  }
  
  /**
   * Owns the tips of one beanstalk. ageTicks counts growth passes, because it only advances inside
   * canUse, and each pass also does the growth work as a side effect.
   */
  public static class FTBeanstalkGrowingGoal extends Goal {
    private List<FTBeanstalkSprout> tips = new LinkedList<>();
    private int ageTicks = 0;
    /**
     * Hard limit on growth passes; when it is reached the beanstalk is killed even if tips are
     * still growing.
     */
    private int ageTicksMax = 400;
    private FTBeanstalkEntity mob;
    /**
     * Zero until start() runs and used only as the started flag; after start() it holds 5.
     */
    private int initTipsCount;

    public FTBeanstalkGrowingGoal(FTBeanstalkEntity mob) {
      this.mob = mob;
    }

    @Override
    public boolean canUse() {
      // Nothing is planted before start(), so the goal asks to be started first.
      if (initTipsCount == 0) {
        return true;
      }
      // Pre-increment: ageTicks goes 1, 2, and so on, and the call that raises it to 400 stops
      // instead, so at most 399 growth passes run.
      if (++ageTicks < ageTicksMax) {
        checkSprouts();
        // An empty list means every sprout has returned STOP; the entity is then killed at once
        // instead of waiting for the age limit.
        if (tips == null || tips.isEmpty()) {
          stop();
          return false;
        }
        return true;
      } else {
        stop();
      }
      return false;
    }
    
    /**
     * Runs one growth pass over all tips. A sprout that returns GROW places at most one block; a
     * branching sprout does not grow in the same pass.
     */
    private void checkSprouts() {
      List<FTBeanstalkSprout> cleanup = new LinkedList<>();
      List<FTBeanstalkSprout> news = new LinkedList<>();
      
      // news and cleanup are still empty here, so this starts as tips.size(). The loop keeps it
      // current, so later tips see the stops and branches already decided in this pass.
      int sproutCount = tips.size() + news.size() - cleanup.size();
      
      // tips must not change while it is being iterated, so stops and new branches are collected
      // and applied after the loop.
      for (FTBeanstalkSprout t : tips)  {
        SproutDeed deed = t.nextDeed(sproutCount);
        switch (deed) {
        case STOP:
          cleanup.add(t);
          --sproutCount;
          break;
        case GROW:
          t.grow(mob.level());          
          break;
        case BRANCH:
          // createSprout can yield null: no horizontal heading, a branch already recorded for that
          // cell, or a ROOT or TRUNK pick. The count is then unchanged.
          FTBeanstalkSprout next = t.branch();
          if (next != null) {
            news.add(next);
            ++sproutCount;
          }
          break;
        default:
          break;          
        }
      }
      
      // Removing before adding means new sprouts take their first step in the next pass.
      tips.removeAll(cleanup);
      tips.addAll(news);
    }

    @Override
    public void start() {
      // Resetting here restarts the age limit whenever the goal selector starts the goal.
      ageTicks = 0;
      int rnddiff = 50;
      int maxh = mob.level().getMaxBuildHeight();
      int max = maxh - rnddiff;
      // For a max build height of 320, max is 270, so each of the first three trunks gets a
      // maxSize from 270 to 319. maxSize counts grow steps, and eight in nine of a winding trunk's
      // steps rise one block.
      FTBeanstalkSprout sprout = StalkTrunk.create(mob.blockPosition().below().north().west(), max + mob.random.nextInt(rnddiff), Winding.LEFT, 0);
      tips.add(sprout);
      sprout = StalkTrunk.create(mob.blockPosition().below(2).north(2).west(2), max + mob.random.nextInt(rnddiff), Winding.LEFT, 0);
      tips.add(sprout);
      sprout = StalkTrunk.create(mob.blockPosition().below(3).south(1).east(1), max + mob.random.nextInt(rnddiff), Winding.RIGHT, 0);
      tips.add(sprout);
      max = maxh - rnddiff - 20;
      // A straight trunk. For height 320, max is 250, so maxSize is 225 plus 0 to 49. It starts at
      // size 1 and the next line makes that 2, which leaves only two forced placements in
      // shouldGrowThere.
      sprout = StalkTrunk.create(mob.blockPosition().below(), (int) Math.round(max * 0.9) + mob.random.nextInt(rnddiff), Winding.NONE, 1);
      ++sprout.size;
      tips.add(sprout);      
      // Grows straight down from one block north-west of the entity. With maxSize 13 and start 0,
      // it gets 14 grow steps before nextDeed sees size above 13.
      sprout = StalkRoot.create(mob.blockPosition().north(1).west(1), 13, Winding.NONE, 0);
      tips.add(sprout);
      // Set last; a nonzero value tells canUse that start() has run.
      initTipsCount = tips.size();
    }

    @Override
    public void stop() {
      // Pushing ageTicks past the limit keeps canUse from running another pass after this.
      ageTicks = ageTicksMax + 1;
      Registry<DamageType> dTypeReg = mob.damageSources().damageTypes;
      // The poison damage type is used when the registry has it, otherwise generic. The orElse
      // argument is evaluated in both cases, so GENERIC must be registered or this throws.
      Holder.Reference<DamageType> dType = dTypeReg.getHolder(NeoForgeMod.POISON_DAMAGE).orElse(dTypeReg.getHolderOrThrow(DamageTypes.GENERIC));
      mob.setTarget(null);
      // The chosen damage source is passed to die before the entity is discarded from the level on
      // the next line.
      mob.die(new DamageSource(dType));
      mob.remove(Entity.RemovalReason.DISCARDED);
    }
  }

  /**
   * One growing tip. The defaults behave like a trunk: step along towards, wind sideways, place a
   * trunk block. Subclasses replace growPos, getBlock, shouldBranch or shouldGrowThere.
   */
  public static class FTBeanstalkSprout {
    /**
     * Filled once in the static block from the mod's registered blocks, so this class must first
     * be used after those blocks exist. shouldGrowThere lets every sprout grow into these blocks.
     */
    protected static Set<Block> OWN_BLOCK_TYPES = new HashSet<>();
    static {
      OWN_BLOCK_TYPES.add(ModBlocks.FT_BEANSTALK_TRUNK.get());
      OWN_BLOCK_TYPES.add(ModBlocks.FT_BEANSTALK_ROOT.get());
      OWN_BLOCK_TYPES.add(ModBlocks.FT_BEANSTALK_TENDRIL.get());
      OWN_BLOCK_TYPES.add(ModBlocks.FT_BEANSTALK_LEAF.get());
      OWN_BLOCK_TYPES.add(ModBlocks.FT_BEANSTALK_ROUND_SEED_BLOCK.get());
    }
    /**
     * Static, so one set of branch keys is shared by all sprouts of all beanstalks. Keys come from
     * storeBranchedAt.
     */
    protected static Set<String> BRANCHED_AT = new TreeSet<>();
    /**
     * Holds minus 45 degrees. In the Y case of rotateBlocks it turns +x toward -z; for example,
     * (4,0,0) becomes (2,0,-3) after flooring 2.83 and -2.83.
     */
    protected static final double RAD_45_DEGREES = Math.toRadians(-45D);

    /**
     * One random source shared by every sprout, used for winding pauses, branch chances, branch
     * types and template rotation.
     */
    protected static final Random rnd = new Random();
    
    protected SproutType type = SproutType.TRUNK;
    protected BlockPos base;
    /**
     * Tip before the last accepted grow step. createSprout reads tip minus lastTip to find the
     * horizontal heading for a new branch.
     */
    protected BlockPos lastTip;
    /**
     * Current growth position. growPos moves it even when the placement is then refused.
     */
    protected BlockPos tip;
    protected Direction towards;
    protected int depth = 0;
    protected int maxDepth = 10;
    /**
     * Counts grow steps. growPos increments it before shouldGrowThere sees it.
     */
    protected int size = 0;
    /**
     * Zero means no limit in nextDeed; otherwise the sprout stops once size is greater than this.
     */
    protected int maxSize = 0;
    protected Winding winding = Winding.LEFT;
    
    @Override
    public String toString() {
      return "[" + this.getClass().getSimpleName() +"]" + "[" + base + "->" + tip + " @ " + towards + 
                         " size " + size + "/" + maxSize + " parents " + depth + "/" + maxDepth +
                         ",wind " + winding + ", type " + type  +"]";
    }

    /**
     * Checked in this order: limit, then branching, then growth. Because the test is size >
     * maxSize, a base sprout starting at size 0 gets maxSize + 1 grow steps.
     */
    public SproutDeed nextDeed(int sproutCount) {
      if ((maxSize != 0) && (size > maxSize)) {
        return SproutDeed.STOP;
      }
      // sproutCount includes branches made earlier in the same pass. At 40 or more, every tip just
      // grows.
      if ((sproutCount < maxSprouts) && shouldBranch()) {
        return SproutDeed.BRANCH;
      }
      return SproutDeed.GROW;
    }

    /**
     * Only asks whether the type can have children at all; NONE at index 0 marks a type with none.
     * Subclasses add size and chance rules on top.
     */
    protected boolean shouldBranch() {
      if ((type.nextTypes().length == 0) || (type.nextTypes()[0] == SproutType.NONE)) {
        return false;
      }
      return true;
    }

    /**
     * Picks evenly among the type's next types; a trunk yields a tendril, leaf or seed with one
     * chance in three each. The child always starts next to this sprout's tip.
     */
    public FTBeanstalkSprout branch() {
      SproutType[] nextTypes = type.nextTypes();
      int l = nextTypes.length;
      int sel = rnd.nextInt(l);
      SproutType t = nextTypes[sel];
      switch(t) {
      case LEAF: return createSprout(t, this);
      case ROOT: return createSprout(t, this);
      case SEED: return createSprout(t, this);
      case TENDRIL: return createSprout(t, this);
      case TRUNK: return createSprout(t, this);
      default: break;
      }
      return null;
    }

    protected FTBeanstalkSprout createSprout(SproutType type, FTBeanstalkSprout fromBranch) {
      // The heading comes from the last horizontal move of the tip. The vertical part is passed as
      // 0, so only the winding shift or a sideways step counts.
      Direction dir = Directions.fromDelta(fromBranch.tip.getX() - fromBranch.lastTip.getX(),
                                      0,
                                      fromBranch.tip.getZ() - fromBranch.lastTip.getZ());
      BlockPos base = null;
      if (dir != null) {
        Direction check = dir.getClockWise(Axis.Y);
        // The child starts one block past the tip along that heading. At most one branch is made
        // per direction and per 10-block cell, of any type.
        base = fromBranch.tip.relative(dir);
        if (false == FTBeanstalkSprout.hasBranchAround(base, dir, type)) {

          switch (type) {
          case ROOT:
            //TODO
            return null;
          case SEED: {
            // A seed's maxSize is the parent's current size. A parent at size 12 allows 12 of the
            // 15 template blocks, and from size 15 on the whole template is placed.
            FTBeanstalkSprout res = StalkSeed.create(base, this.size, Winding.LEFT, 0, dir);
            FTBeanstalkSprout.storeBranchedAt(base, dir, res.type);
            return res;
          }
          case TENDRIL: {
            // Tendrils always get 32 blocks and a curl radius of 6.
            FTBeanstalkSprout res = StalkTendril.create(base, 32, Winding.LEFT, 0, dir, 6);
            FTBeanstalkSprout.storeBranchedAt(base, dir, res.type);
            return res;
          }
          case TRUNK:
            //TODO
            return null;
          case LEAF: {
            // Like seeds, a leaf is limited by the parent's size; its template holds 34 blocks.
            FTBeanstalkSprout res = StalkLeaf.create(base, this.size, Winding.LEFT, 0, dir);
            FTBeanstalkSprout.storeBranchedAt(base, dir, res.type);
            return res;
          }
          default:
            break;
          }
        }
      }
      return null;      
    }

    protected static void storeBranchedAt(BlockPos at, Direction dir, SproutType type) {
      // The key is the direction name plus each coordinate divided by 10. Integer division
      // truncates toward zero, so x from 120 to 129 gives 12 and x from -9 to 9 gives 0. For
      // example, north at (123, 70, -45) gives "north12:7:-4".
      String code = dir.getName() + Math.round(at.getX() / 10) + ":" + Math.round(at.getY() / 10) + ":" + Math.round(at.getZ() / 10);
      FTBeanstalkSprout.BRANCHED_AT.add(code);       
    }
    protected static boolean hasBranchAround(BlockPos at, Direction dir, SproutType type) {
      // Must build exactly the same key as storeBranchedAt. The type is not part of the key, so
      // any branch in a cell and direction blocks branches of every other type there.
      String code = dir.getName() + Math.round(at.getX() / 10) + ":" + Math.round(at.getY() / 10) + ":" + Math.round(at.getZ() / 10);
      return FTBeanstalkSprout.BRANCHED_AT.contains(code);       
    };
    
    public BlockPos growPos() {
      if (winding != Winding.NONE) {
        // Eight steps in nine advance the tip along towards. On the ninth it only shifts sideways,
        // which changes the pitch of the spiral.
        if (rnd.nextInt(9) != 0) {
          // expand tip
          tip = tip.relative(towards, 1);
        }
      } else {
        tip = tip.relative(towards, 1);
      }
      // The phase is taken before the increment, so a trunk at size 4 uses case 4 and moves east.
      int mod12 = size % 12;
      ++size;
      tip = doWindPositionHorizontally(mod12, winding, tip, towards);
      return tip;
    }

    public void grow(Level level) {
      // Saved before growPos moves tip, so that lastTip records the position this step started
      // from.
      BlockPos preTip = tip;
      BlockPos pos = growPos();
      if (shouldGrowThere(level, pos)) {
        BlockPlaceContext context = new PlayerlessBlockPlaceContext(level, pos);        
        BlockState state = getBlock(context);
        // getBlock can return null, for example when a block refuses placement in this context.
        // Nothing is placed then, but lastTip still advances.
        if (pos != null && state != null) {
          level.setBlockAndUpdate(pos, state);
          // Entities near the new block are lifted so that they do not stay stuck inside it.
          FTBeanstalkSprout.this.checkRaiseEntitiesAround(level,
                                              new BlockPos(pos.getX() - 2, pos.getY() - 2, pos.getZ() -2),
                                              new BlockPos(pos.getX() + 2, pos.getY() + 2, pos.getZ() + 2));
        }
        lastTip = preTip;
      } else {
        // Any refused position ends the sprout. For any maxSize above zero, twice maxSize is
        // larger, so the next nextDeed returns STOP.
        size = maxSize * 2;
      }
    }

    /**
     * Lifts each living entity in the box until its bounding box overlaps only air, at most
     * deltaHeight times. The box's corners are block corners, so it covers blocks from pos-2
     * through pos+1 on each axis.
     */
    private void checkRaiseEntitiesAround(LevelAccessor level, BlockPos minPos, BlockPos maxPos) {
      List<LivingEntity> living = level.getEntitiesOfClass(LivingEntity.class,
                      new AABB(minPos.getX(), minPos.getY(), minPos.getZ(),
                               maxPos.getX(), maxPos.getY(), maxPos.getZ()),
                               (entity) -> entity instanceof LivingEntity);
      // The caller passes corners 4 apart, so this is 5 lifts at most.
      int deltaHeight = maxPos.getY() - minPos.getY() + 1;
      for (LivingEntity p : living) {
        for (int y = 0; y < (deltaHeight); ++y) {
          if (!checkBlockCollision(level, p)) {
            // Snaps to a block centre one block higher; for example, (10.3, 64.0, 5.7) moves to
            // (9.5, 65.0, 5.5).
            p.moveTo(Math.round(p.getX()) - 0.5, 1.0 + Math.round(p.getY()), Math.round(p.getZ()) - 0.5);
          }
        }
      }      
    }

    /**
     * Returns true when every block position the entity's box touches is air. The caller lifts the
     * entity while this is false.
     */
    private static boolean checkBlockCollision(LevelAccessor level, LivingEntity living) {
      return BlockPos.betweenClosedStream(living.getBoundingBox()).allMatch(
          (p) -> {
            BlockState state = level.getBlockState(p);
            return state.isAir();
          });
    }

    protected boolean shouldGrowThere(Level level, BlockPos pos) {
      if (pos == null || level == null) {
        return false;
      }
      BlockState bs = level.getBlockState(pos);
      // size was already raised by growPos, so a sprout starting at 0 overwrites whatever is there
      // for its first four blocks (sizes 1 to 4). This lets trunks start below the ground.
      if (size < 5) {
        return true;
      }
      if (bs.isEmpty()) {
        return true;
      }
      // Water does not block growth, so stalks can rise out of lakes.
      if (bs.getFluidState().is(FluidTags.WATER)) {
        return true;
      }
      // Sprouts may pass through the beanstalk's own blocks, so crossing trunks do not stop each
      // other.
      if (isStalkOwnPart(bs)) {
        return true;
      }
      return false;
    }
   
    protected boolean isStalkOwnPart(BlockState bs) {
      return OWN_BLOCK_TYPES.contains(bs.getBlock());
    }

    public BlockState getBlock(BlockPlaceContext context) {
      return ModBlocks.FT_BEANSTALK_TRUNK.get().getStateForPlacement(context);
    }

    /**
     * Only vertical sprouts wind. The cycle moves three blocks in each of four directions and
     * returns to the start every 12 steps, so the stalk circles a 4 by 4 block square. LEFT goes
     * south, east, north, west; RIGHT goes west, north, east, south.
     */
    protected BlockPos doWindPositionHorizontally(int mod12, Winding winding, BlockPos base, Direction dir) {
      if (winding == Winding.LEFT) {
        if (dir.equals(Direction.UP) || dir.equals(Direction.DOWN)) {
          switch (mod12) {
          case 0: return base.south(1);
          case 1: return base.south(1);
          case 2: return base.south(1);
          case 3: return base.east(1);
          case 4: return base.east(1);
          case 5: return base.east(1);
          case 6: return base.north(1);
          case 7: return base.north(1);
          case 8: return base.north(1);
          case 9: return base.west(1);
          case 10: return base.west(1);
          case 11: return base.west(1);
          default: break;
          }
        }
      } else if (winding == Winding.RIGHT) {
        if (dir.equals(Direction.UP) || dir.equals(Direction.DOWN)) {
          switch (mod12) {
          case 0: return base.west(1);
          case 1: return base.west(1);
          case 2: return base.west(1);
          case 3: return base.north(1);
          case 4: return base.north(1);
          case 5: return base.north(1);
          case 6: return base.east(1);
          case 7: return base.east(1);
          case 8: return base.east(1);
          case 9: return base.south(1);
          case 10: return base.south(1);
          case 11: return base.south(1);
          default: break;
          }
        }
      }
      return base;
    }
    
    protected BlockPos doWindPositionVertically(int mod12, Winding winding, BlockPos base, Direction dir) {
      return base;
    }

    /**
     * Always returns a new list, even for a zero shift, so growPos can pop positions without
     * touching the list it was given.
     */
    protected static LinkedList<BlockPos> translateBlocks(int dx, int dy, int dz, LinkedList<BlockPos> blocks) {
      if (dx == 0 && dy == 0 && dz == 0) {
        return new LinkedList<BlockPos>(blocks);
      }
      LinkedList<BlockPos> res = new LinkedList<BlockPos>();
      for (BlockPos p: blocks) {
        res.add(new BlockPos(p.getX() + dx, p.getY() + dy, p.getZ() + dz));
      }
      return res;      
    }

    /** flips blocks alon given axis. e.g. for y-axis y values are switched to negative and vice versa */
    protected static LinkedList<BlockPos> flipBlocks(Axis axis, LinkedList<BlockPos> blocks) {
      // The curled tendril template uses the Y case to turn its downward-curling points upward.
      LinkedList<BlockPos> res = new LinkedList<BlockPos>();
      switch (axis) {
      case X:
        for (BlockPos p: blocks) {
          res.add(new BlockPos(p.getX() * -1, p.getY(), p.getZ()));          
        }
        break;
      case Z:
        for (BlockPos p: blocks) {
          res.add(new BlockPos(p.getX(), p.getY(), p.getZ() * -1));          
        }
        break;
      case Y:
        for (BlockPos p: blocks) {
          res.add(new BlockPos(p.getX(), p.getY() * -1, p.getZ()));          
        }
        break;
      default: res.addAll(blocks); break;            
      }
      return res;      
    }

    /**
     * Templates are laid out toward +x (east), so EAST, UP and DOWN return the input list itself.
     * At 90 degrees, (2,0,0) becomes (0,0,2), south, because the cosine term of about 1.2e-16
     * floors to 0.
     */
    protected static LinkedList<BlockPos> rotateBlocksHorizontally(Direction towards, LinkedList<BlockPos> blocks) {
      switch (towards) {
      case WEST:
        return rotateBlocks(Axis.Y, Math.toRadians(180D), blocks);        
      case NORTH:
        return rotateBlocks(Axis.Y, Math.toRadians(-90D), blocks);        
      case SOUTH:
        return rotateBlocks(Axis.Y, Math.toRadians(90D), blocks);        
      default: return blocks;
      }
    }

    /**
     * rotate along axis. x is to east. z is to south. y is up. 
     */
    protected static LinkedList<BlockPos> rotateBlocks(Axis axis, double rad, LinkedList<BlockPos> blocks) {
      // Every result is floored, so a value falling just below a whole number lands in the next
      // lower cell.
      LinkedList<BlockPos> res = new LinkedList<BlockPos>();
      switch (axis) {
      case X:
        for (BlockPos p: blocks) {
          double ny = Math.cos(rad) * p.getY() - Math.sin(rad) * p.getZ();          
          double nz = Math.sin(rad) * p.getY() + Math.cos(rad) * p.getZ();          
          res.add(new BlockPos(p.getX(), (int) Math.floor(ny), (int) Math.floor(nz)));
        }
        break;
      case Y:
        for (BlockPos p: blocks) {
          // A rotation in the x-z plane; with x east and z south, a positive angle turns east
          // toward south.
          double nx = Math.cos(rad) * p.getX() - Math.sin(rad) * p.getZ();          
          double nz = Math.sin(rad) * p.getX() + Math.cos(rad) * p.getZ();
          res.add(new BlockPos((int) Math.floor(nx), p.getY(), (int) Math.floor(nz)));
        }
        break;
      case Z:
        for (BlockPos p: blocks) {
          double nx = Math.sin(rad) * p.getX() + Math.cos(rad) * p.getY();          
          double ny = Math.cos(rad) * p.getX() - Math.sin(rad) * p.getY();
          res.add(new BlockPos((int) Math.floor(nx), (int) Math.floor(ny), p.getZ()));
        }
        break;
      default: break;            
      }
      return res;
    }
    
  }
  
  /**
   * Upward stalk that uses the base winding growth and places trunk blocks.
   */
  protected static class StalkTrunk extends FTBeanstalkSprout {
    public static StalkTrunk create(BlockPos base, int maxSize, Winding winding, int startSize) {
      StalkTrunk sprout = new StalkTrunk();
      sprout.type = SproutType.TRUNK;
      sprout.base = base;
      sprout.tip = sprout.base;
      // tip and lastTip both start at base, so the first heading for a branch comes from later
      // steps.
      sprout.lastTip = sprout.base;
      sprout.towards = Direction.UP;
      sprout.maxSize = maxSize;
      sprout.winding = winding;
      sprout.size = startSize;
      if (winding == Winding.LEFT) {
        base = base.west(2).north(2);
      } else if (winding == Winding.RIGHT) {
        base = base.east(2).south(2);
      }
      return sprout;      
    }
  
    @Override
    public BlockState getBlock(BlockPlaceContext context) {
      return ModBlocks.FT_BEANSTALK_TRUNK.get().getStateForPlacement(context);
    }

    @Override
    protected boolean shouldBranch() {
      if (false == super.shouldBranch()) {
        return false;
      }
      // No branches below size 10. From then on each call has one chance in eight, and both size
      // ranges use the same odds.
      if (size < 10) {
        return false;
      }
      if (size < 30) {        
        if (rnd.nextInt(8) == 0) {
          return true;
        }
      } else {
        if (rnd.nextInt(8) == 0) {
          return true;
        }
      }
      return false;
    }
    
    protected Direction randomHorizDirection() {
      // nextInt(4) yields 0 to 3, so 3 falls through to the final return; each direction has one
      // chance in four.
      switch (rnd.nextInt(4)) {
      case 0: return Direction.NORTH;
      case 1: return Direction.EAST;
      case 2: return Direction.SOUTH;
      case 4: return Direction.WEST;
      }
      return Direction.WEST;
    }    
  }

  /**
   * Grows straight down with winding NONE and never branches.
   */
  protected static class StalkRoot extends FTBeanstalkSprout {
    public static StalkRoot create(BlockPos base, int maxSize, Winding winding, int startSize) {
      StalkRoot sprout = new StalkRoot();
      sprout.type = SproutType.TRUNK;
      sprout.base = base;
      sprout.lastTip = sprout.base;
      sprout.tip = sprout.base;
      sprout.towards = Direction.DOWN;
      sprout.maxSize = maxSize;
      sprout.winding = winding;
      sprout.size = startSize;
      return sprout;      
    }
  
    @Override
    public BlockState getBlock(BlockPlaceContext context) {
      return ModBlocks.FT_BEANSTALK_ROOT.get().getStateForPlacement(context);
    }

    @Override
    //Generic Side branching disabled for roots 
    protected boolean shouldBranch() {
      // Returning false skips the type's next types entirely, so a root never branches.
      return false;
    }
    
    @Override
    protected boolean shouldGrowThere(Level level, BlockPos pos) {
      // Replaces whatever lies below, not only air, water or own blocks, and ignores the
      // first-four-blocks rule.
      return true;
    }

  }

  /** Side shoot that grows along a precomputed curled template. */
  protected static class StalkTendril extends FTBeanstalkSprout {
    /**
     * Remaining world positions, built on the first growPos call and consumed from the front.
     */
    protected LinkedList<BlockPos> blocks = null;
    /**
     * Starting curl radius; create replaces the 8 with its argument, which createSprout passes as
     * 6.
     */
    protected double radius = 8;
    protected int stepMax = 360;
    /**
     * generateCurlyBlocks uses the difference, 180, to spread the radius shrink: r loses half its
     * start value over 180 one-degree steps.
     */
    protected int stepStart = 180;

    @Override
    public String toString() {
      return "StalkTendril [radius=" + radius + ", stepMax=" + stepMax + ", stepStart=" + stepStart + "]";
    }

    private int straightGrowUpMod = 1;

    private int straightGrowSideMod = 3;
    
    public static StalkTendril create(BlockPos base, int maxSize, Winding winding, int startSize, Direction direction, int radius) {
      StalkTendril sprout = new StalkTendril();
      sprout.type = SproutType.TENDRIL;
      sprout.base = base;
      sprout.lastTip = sprout.base;
      sprout.tip = sprout.base;
      sprout.towards = direction;
      sprout.maxSize = maxSize;
      sprout.winding = winding;
      sprout.size = startSize;
      sprout.radius = radius;
      return sprout;      
    }
  
    @Override
    public BlockState getBlock(BlockPlaceContext context) {
      return ModBlocks.FT_BEANSTALK_TENDRIL.get().getStateForPlacement(context);
    }

    @Override
    protected boolean shouldBranch() {      
      boolean res = super.shouldBranch();
      // A 32-block tendril starting at size 0 has more than 15 positions left only while it has
      // taken 16 or fewer, so branching is possible at sizes 7 to 16, one chance in eight each
      // call.
      if (res && (size > 6) && (blocks != null) && (blocks.size() > 15)) {        
        return rnd.nextInt(8) == 0;
      }
      return false;
    }

    /**
     * Picks next position for growth.
     */
    @Override
    public BlockPos growPos() {
      if (blocks == null) {
        // Built on the first call, after create has set base, towards and radius.
        LinkedList<BlockPos> tpl = getCreateTemplate(this);
        blocks = this.transformTemplate(tpl, this);
      }
      // Returns null when maxSize blocks are taken or the list is empty; grow then pushes size
      // past maxSize so that the next deed is STOP.
      if (maxSize > size && !blocks.isEmpty()) {
        tip = blocks.removeFirst();
        ++size;
        return tip; 
      } else {
        return null;
      }
    }

    protected LinkedList<BlockPos> getCreateTemplate(StalkTendril stalk) {
      LinkedList<BlockPos> res;
      if (Winding.NONE.equals(stalk)) {
        res = generateStraightTemplate(stalk);
      } else {            
        res = generateCurledTemplate(stalk);              
      }
      return res;
    }

    protected LinkedList<BlockPos> transformTemplate(LinkedList<BlockPos> blocks, StalkTendril sprout) {
      LinkedList<BlockPos> res = blocks;
      // Unlike leaves and seeds, the tendril turns its template toward the opposite of its
      // branching direction.
      res = rotateBlocksHorizontally(sprout.towards.getOpposite(), res);
      if (rnd.nextInt(2) == 0) {
        // Half the time the template is also turned by minus 45 degrees, after the quarter turn.
        res = rotateBlocks(Axis.Y, RAD_45_DEGREES, res);
      }
      // Translating last puts template point (0,0,0) on the branch base.
      res = translateBlocks(sprout.base.getX(), sprout.base.getY(), sprout.base.getZ(), res);
      return res;
    }

    /**
     * Traces a spiral in the x-y plane: the angle grows one degree per iteration while the radius
     * shrinks. Only new rounded cells are kept, until maxSize of them exist.
     */
    protected LinkedList<BlockPos> generateCurlyBlocks(StalkTendril stalk) {
      LinkedList<BlockPos> blocks = new LinkedList<BlockPos>();

      int length = stalk.maxSize;
      int cnt = 0;
      int step = 1;
      int stepStartMod = 90;
      
      int stepMax = stalk.stepMax;
      int stepStart = stalk.stepStart;
      int steps = stepMax - stepStart;
      // The start angle is 90 degrees, so the points begin at (r, 0). With r 6 at 91 degrees, x
      // rounds to 6 and y (about -0.1) to 0, and near 95 degrees y first rounds to -1.
      double deg = Math.toRadians(stepStart) - Math.toRadians(stepStartMod);
      double degdif = Math.toRadians(step);
      double r = stalk.radius;
      // -0.5 * 6 / 180 = -1/60, so the radius falls by one block every 60 iterations.
      double rdif = -0.5 * r / steps;

      MutableBlockPos base = new BlockPos.MutableBlockPos(0, 0, 0);
      MutableBlockPos last = null;
      
      while (cnt < length) {
        deg += degdif;
        double x = Math.sin(deg) * r;
        double y = Math.cos(deg) * r;
        double z = 0;
        MutableBlockPos toadd = new MutableBlockPos((int) Math.round(x) + base.getX(),
                                                      (int) Math.round(y) + base.getY(),
                                                   (int) Math.round(z) + base.getZ());        
        // Iterations that round to the previous cell add nothing. cnt counts only distinct blocks,
        // so several angles can pass per added block.
        if (last == null || (toadd.asLong() != last.asLong())) {
          // Shift one block south every 16 blocks.
          if (cnt % 16 == 15) { 
            // base moves as well, so every later point keeps the offset. With 32 blocks this
            // happens at the 16th and 32nd block.
            toadd.move(Direction.SOUTH, 1);
            base.move(Direction.SOUTH, 1);
          }          
          ++cnt;
          blocks.add(toadd);
        }
        r += rdif;
        last = toadd;
      }
      return blocks;
    }

    /**
     * With upMod 1, both tests hold at every count, so each step goes one up and one east:
     * (0,0,0), (1,1,0), (2,2,0), up to maxSize positions.
     */
    private LinkedList<BlockPos> generateStraightTemplate(StalkTendril stalk) {
      LinkedList<BlockPos> res = new LinkedList<BlockPos>();
      BlockPos last = BlockPos.ZERO;
      res.add(last);
      
      int upMod = Math.max(1, stalk.straightGrowUpMod);
      int upModLast = Math.max(upMod - 1, 0);
      int sideMod = Math.max(1, stalk.straightGrowSideMod);
      int sideModLast = Math.max(sideMod - 1, 0);

      int count = 1;
      while (stalk.maxSize > count) {
        BlockPos add1 = last;
        if (count % upMod == upModLast) {
          add1 = add1.above();
        }
        if (count % upMod == upModLast) {
          add1 = add1.relative(Direction.EAST);
        }
        res.add(add1);
        last = add1;
        ++count;
      }
      return res;
    }

    private LinkedList<BlockPos> generateCurledTemplate(StalkTendril stalk) {
      LinkedList<BlockPos> blocks = generateCurlyBlocks(stalk);
      // The spiral's y values fall as the angle grows. Negating y makes the curl rise from its
      // start.
      blocks = flipBlocks(Axis.Y, blocks);
      // Translate so the first block is at 0,0,0
      if (false == blocks.isEmpty()) {
        BlockPos root = blocks.getFirst();
        int minx = -1 * root.getX();
        int miny = -1 * root.getY();
        int minz = -1 * root.getZ();
        // Shifts the first point to the origin; for example, (6,0,0) becomes (0,0,0) and every
        // other point moves by (-6,0,0).
        blocks = translateBlocks(minx, miny, minz, blocks);
      }
      return blocks;
    }
  }

  /**
   * Places a fixed 34-block leaf. Positions and block types are kept in two lists, both consumed
   * from the front in the same order.
   */
  protected static class StalkLeaf extends FTBeanstalkSprout {
    protected LinkedList<BlockPos> blocks = null;
    protected LinkedList<Block> states = null;
    
    public static StalkLeaf create(BlockPos base, int maxSize, Winding winding, int startSize, Direction direction) {
      StalkLeaf sprout = new StalkLeaf();
      sprout.type = SproutType.LEAF;
      sprout.base = base;
      sprout.lastTip = sprout.base;
      sprout.tip = sprout.base;
      sprout.towards = direction;
      sprout.maxSize = maxSize;
      sprout.winding = winding;
      sprout.size = startSize;
      return sprout;      
    }
  
    @Override
    public BlockState getBlock(BlockPlaceContext context) {
      // Each placed block pops one entry, so the types line up with the positions popped in
      // growPos as long as every position was accepted.
      Block res = states.removeFirst();
      if (res == null) {
        return null;
      }
      return res.getStateForPlacement(context);
    }

    @Override
    protected boolean shouldBranch() {
      return false;
    }
    
    @Override
    public BlockPos growPos() {
      // generateStraightTemplate also fills states, so it must run before the first getBlock call;
      // grow always calls growPos first.
      if (blocks == null) {
        LinkedList<BlockPos> tpl = getCreateTemplate(this);
        blocks = this.transformTemplate(tpl, this);
      }
      if (maxSize > size && !blocks.isEmpty()) {
        tip = blocks.removeFirst();
        ++size;
        return tip; 
      } else {
        return null;
      }
    }


    protected LinkedList<BlockPos> getCreateTemplate(StalkLeaf stalk) {
      return generateStraightTemplate(stalk);
    }

    /**
     * The leaf is turned toward the branching direction itself, then possibly by minus 45 degrees,
     * then moved to the branch base.
     */
    protected LinkedList<BlockPos> transformTemplate(LinkedList<BlockPos> blocks, StalkLeaf sprout) {
      LinkedList<BlockPos> res = blocks;
      res = rotateBlocksHorizontally(sprout.towards, res);
      if (rnd.nextInt(2) == 0) {
        res = rotateBlocks(Axis.Y, RAD_45_DEGREES, res);
      }
      res = translateBlocks(sprout.base.getX(), sprout.base.getY(), sprout.base.getZ(), res);
      return res;
    }

    /**
     * Five stem blocks run east and dip down to (4,-2,0). The blade is a flat pattern in the x=5
     * plane, hanging from y -3 to -9 and up to 3 blocks to either side, with a tendril-block
     * midrib at z 0. List order is placement order.
     */
    private LinkedList<BlockPos> generateStraightTemplate(StalkLeaf stalk) {
      LinkedList<BlockPos> res = new LinkedList<BlockPos>();
      this.states = new LinkedList<Block>();
      Block green = ModBlocks.FT_BEANSTALK_TENDRIL.get();
      Block leaf = ModBlocks.FT_BEANSTALK_LEAF.get();

      res.add(new BlockPos(0,0,0));
      states.add(green);
      res.add(new BlockPos(1,0,0));
      states.add(green);
      res.add(new BlockPos(2,0,0));
      states.add(green);
      res.add(new BlockPos(3,-1,0));
      states.add(green);
      res.add(new BlockPos(4,-2,0));
      states.add(green);
      res.add(new BlockPos(5,-3,-2));
      states.add(leaf);
      res.add(new BlockPos(5,-3,-1));
      states.add(leaf);
      res.add(new BlockPos(5,-3,0));
      states.add(green);
      res.add(new BlockPos(5,-3,1));
      states.add(leaf);
      res.add(new BlockPos(5,-3,2));
      states.add(leaf);
      res.add(new BlockPos(5,-4,-3));
      states.add(leaf);
      res.add(new BlockPos(5,-4,-2));
      states.add(leaf);
      res.add(new BlockPos(5,-4,-1));
      states.add(leaf);
      res.add(new BlockPos(5,-4,0));
      states.add(green);
      res.add(new BlockPos(5,-4,1));
      states.add(leaf);
      res.add(new BlockPos(5,-4,2));
      states.add(leaf);
      res.add(new BlockPos(5,-4,3));
      states.add(leaf);
      res.add(new BlockPos(5,-5,-2));
      states.add(leaf);
      res.add(new BlockPos(5,-5,-1));
      states.add(leaf);
      res.add(new BlockPos(5,-5,0));
      states.add(green);
      res.add(new BlockPos(5,-5,1));
      states.add(leaf);
      res.add(new BlockPos(5,-5,2));
      states.add(leaf);
      res.add(new BlockPos(5,-6,-2));
      states.add(leaf);
      res.add(new BlockPos(5,-6,-1));
      states.add(leaf);
      res.add(new BlockPos(5,-6,0));
      states.add(green);
      res.add(new BlockPos(5,-6,1));
      states.add(leaf);
      res.add(new BlockPos(5,-6,2));
      states.add(leaf);
      
      res.add(new BlockPos(5,-7,-1));
      states.add(leaf);
      res.add(new BlockPos(5,-7,0));
      states.add(green);
      res.add(new BlockPos(5,-7,1));
      states.add(leaf);
      
      res.add(new BlockPos(5,-8,-1));
      states.add(leaf);
      res.add(new BlockPos(5,-8,0));
      states.add(green);
      res.add(new BlockPos(5,-8,1));
      states.add(leaf);
      
      res.add(new BlockPos(5,-9,0));
      states.add(leaf);
      
      return res;
    }
  }

  /**
   * Places a fixed 15-block seed cluster. It uses the same paired position and block lists as the
   * leaf, consumed from the front.
   */
  protected static class StalkSeed extends FTBeanstalkSprout {
    protected LinkedList<BlockPos> blocks = null;
    protected LinkedList<Block> states = null;
    
    public static StalkSeed create(BlockPos base, int maxSize, Winding winding, int startSize, Direction direction) {
      StalkSeed sprout = new StalkSeed();
      sprout.type = SproutType.SEED;
      sprout.base = base;
      sprout.lastTip = sprout.base;
      sprout.tip = sprout.base;
      sprout.towards = direction;
      sprout.maxSize = maxSize;
      sprout.winding = winding;
      sprout.size = startSize;
      return sprout;      
    }
  
    @Override
    public BlockState getBlock(BlockPlaceContext context) {
      Block res = states.removeFirst();
      if (res == null) {
        return null;
      }
      return res.getStateForPlacement(context);
    }

    @Override
    protected boolean shouldBranch() {
      return false;
    }
    
    @Override
    public BlockPos growPos() {
      if (blocks == null) {
        LinkedList<BlockPos> tpl = getCreateTemplate(this);
        blocks = this.transformTemplate(tpl, this);
      }
      if (maxSize > size && !blocks.isEmpty()) {
        tip = blocks.removeFirst();
        ++size;
        return tip; 
      } else {
        return null;
      }
    }


    protected LinkedList<BlockPos> getCreateTemplate(StalkSeed stalk) {
      return generateStraightTemplate(stalk);
    }

    protected LinkedList<BlockPos> transformTemplate(LinkedList<BlockPos> blocks, StalkSeed sprout) {
      LinkedList<BlockPos> res = blocks;
      res = rotateBlocksHorizontally(sprout.towards, res);
      if (rnd.nextInt(2) == 0) {
        res = rotateBlocks(Axis.Y, RAD_45_DEGREES, res);
      }
      res = translateBlocks(sprout.base.getX(), sprout.base.getY(), sprout.base.getZ(), res);
      return res;
    }

    /**
     * The same five-block stem, then a tendril-block stalk at x 4 from y -3 to -6, then two
     * columns of three seed blocks at z -1 and z 1 beside it.
     */
    private LinkedList<BlockPos> generateStraightTemplate(StalkSeed stalk) {
      LinkedList<BlockPos> res = new LinkedList<BlockPos>();
      this.states = new LinkedList<Block>();
      Block green = ModBlocks.FT_BEANSTALK_TENDRIL.get();
      Block seed = ModBlocks.FT_BEANSTALK_ROUND_SEED_BLOCK.get();

      res.add(new BlockPos(0,0,0));
      states.add(green);
      res.add(new BlockPos(1,0,0));
      states.add(green);
      res.add(new BlockPos(2,0,0));
      states.add(green);
      res.add(new BlockPos(3,-1,0));
      states.add(green);
      res.add(new BlockPos(4,-2,0));
      states.add(green);
      
      res.add(new BlockPos(4,-3,0));
      states.add(green);
      res.add(new BlockPos(4,-4,0));
      states.add(green);
      res.add(new BlockPos(4,-5,0));
      states.add(green);
      res.add(new BlockPos(4,-6,0));
      states.add(green);

      res.add(new BlockPos(4,-3,-1));
      states.add(seed);
      res.add(new BlockPos(4,-4,-1));
      states.add(seed);
      res.add(new BlockPos(4,-5,-1));
      states.add(seed);

      res.add(new BlockPos(4,-3,1));
      states.add(seed);
      res.add(new BlockPos(4,-4,1));
      states.add(seed);
      res.add(new BlockPos(4,-5,1));
      states.add(seed);

      
      return res;
    }

  }
  
  /**
   * NONE grows straight; LEFT and RIGHT pick the spiral direction in doWindPositionHorizontally.
   */
  protected static enum Winding {
    NONE, LEFT, RIGHT;
  }
  protected static enum SproutType {
    NONE, ROOT, TRUNK, LEAF, TENDRIL, SEED;
    
    /**
     * NONE as the only entry means the type never branches; shouldBranch checks index 0 for it.
     */
    private static final SproutType[] next_none = {NONE};
    private static final SproutType[] next_leaf = {NONE};
    /**
     * Each entry is equally likely in branch(), so a tendril yields a seed or a leaf half the time
     * each.
     */
    private static final SproutType[] next_tendril = {SEED, LEAF};
    private static final SproutType[] next_root = {NONE};
    private static final SproutType[] next_seed = {NONE};
    private static final SproutType[] next_trunk = {TENDRIL, LEAF, SEED};

    /**
     * Returns the shared static arrays themselves, so changing an element would change the
     * children of every sprout of that type.
     */
    SproutType[] nextTypes() {
      switch (this) {
      case NONE: return next_none;
      case ROOT: return next_root;
      case TRUNK: return next_trunk;
      case LEAF: return next_leaf;
      case TENDRIL: return next_tendril;
      case SEED: return next_seed;
      }
      return next_none;
    }
  }
  
  /**
   * nextDeed returns only STOP, GROW or BRANCH. checkSprouts would skip NONE through its default
   * case.
   */
  protected static enum SproutDeed {
    NONE, STOP, GROW, BRANCH
  }
  /**
   * Uses the plain mob attribute set without changes.
   */
  public static AttributeSupplier.Builder createAttributes() {
    return Mob.createMobAttributes();
  }
}
