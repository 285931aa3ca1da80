/*
 * Captures a box of blocks into one item. Three right-clicks on blocks mark corners, and the third
 * click removes every non-air block in their bounding box and drops a golden-apple stack carrying
 * each block's state and block-entity data. Progress between clicks lives in data components on
 * the used stack (slot index, three positions and time of last click), so each stack keeps its own
 * selection. useOn drives the click cycle, appleize captures and removes the blocks on the server,
 * and insertAsItem builds and spawns the apple.
 */
package info.brilera.mcmift.item.custom;

import com.mojang.logging.LogUtils;

import info.brilera.mcmift.component.ModDataComponents;
import info.brilera.mcmift.item.ModItems;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Clearable;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

public class FTAppelizerItem extends Item {
    private static final Logger LOGGER = LogUtils.getLogger();

    public FTAppelizerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPos coo = context.getClickedPos();
        // Slot for this click; 0 when the stack has never been used.
        int cooPos = context.getItemInHand().getOrDefault(ModDataComponents.COORDINATE_POS, 0);
        BlockPos coo0 = context.getItemInHand().get(ModDataComponents.COORDINATES0);
        BlockPos coo1 = context.getItemInHand().get(ModDataComponents.COORDINATES1);
        BlockPos coo2 = context.getItemInHand().get(ModDataComponents.COORDINATES2);

        // The previous click time is read before it is overwritten; on first use the default is
        // now, so no reset happens.
        Long lastmod = context.getItemInHand().getOrDefault(ModDataComponents.COORDINATE_LASTMOD, System.currentTimeMillis());
        context.getItemInHand().set(ModDataComponents.COORDINATE_LASTMOD, System.currentTimeMillis());

        // A selection older than 15 seconds is dropped and this click starts again at slot 0.
        // Example: clicks at 0 ms and 20000 ms leave only the second one, stored as corner 0.
        if (lastmod + 15000 < System.currentTimeMillis())
        {
            cooPos = 0;
            coo0 = null;
            coo1 = null;
            coo2 = null;
        }

        switch (cooPos) {
            case 0: {
                coo0 = coo;
                cooPos = 1;
                break;
            }
            case 1: {
                coo1 = coo;
                cooPos = 2;
                break;
            }
            case 2: {
                coo2 = coo;
                cooPos = 0;
                break;
            }
            // An unexpected stored index wipes the slots without recording this click.
            default: {
                coo0 = null;
                coo1 = null;
                coo2 = null;
                cooPos = 0;
                break;
            }
        }

        // Only reached after the third click, since case 2 fills the last slot. The stored
        // selection is cleared before appleize runs, so the next click starts over whatever
        // appleize returns.
        if (coo0 != null && coo1 != null && coo2 != null) {
            context.getItemInHand().set(ModDataComponents.COORDINATE_POS, 0);
            context.getItemInHand().set(ModDataComponents.COORDINATES0, null);
            context.getItemInHand().set(ModDataComponents.COORDINATES1, null);
            context.getItemInHand().set(ModDataComponents.COORDINATES2, null);
            return appleize(context, coo0, coo1, coo2);
        }
        context.getItemInHand().set(ModDataComponents.COORDINATE_POS, cooPos);
        context.getItemInHand().set(ModDataComponents.COORDINATES0, coo0);
        context.getItemInHand().set(ModDataComponents.COORDINATES1, coo1);
        context.getItemInHand().set(ModDataComponents.COORDINATES2, coo2);
        return InteractionResult.PASS;
    }

    /**
     * Takes the inclusive bounding box of the three points. Example: (0,64,0), (4,66,2) and
     * (1,65,5) give x 0..4, y 64..66, z 0..5; the centre is (2,65,2), the base point at the box
     * bottom is (2,64,2), and the corners relative to it are (-2,0,-2) and (2,2,3). Relative y
     * therefore always starts at 0.
     */
    protected InteractionResult appleize(UseOnContext context, BlockPos coo0, BlockPos coo1, BlockPos coo2) {
        int sxl = Math.min(Math.min(coo0.getX(), coo1.getX()), coo2.getX());
        int sxh = Math.max(Math.max(coo0.getX(), coo1.getX()), coo2.getX());
        int syl = Math.min(Math.min(coo0.getY(), coo1.getY()), coo2.getY());
        int syh = Math.max(Math.max(coo0.getY(), coo1.getY()), coo2.getY());
        int szl = Math.min(Math.min(coo0.getZ(), coo1.getZ()), coo2.getZ());
        int szh = Math.max(Math.max(coo0.getZ(), coo1.getZ()), coo2.getZ());

        BlockPos minPos = new BlockPos(sxl, syl, szl);
        BlockPos maxPos = new BlockPos(sxh, syh, szh);

        // Integer division truncates toward zero, so negative sums round up. x from -3 to 0 gives
        // -3/2 = -1.
        BlockPos midCoord = new BlockPos((minPos.getX() + maxPos.getX()) / 2, (minPos.getY() + maxPos.getY()) / 2, (minPos.getZ() + maxPos.getZ()) / 2);
        BlockPos midBaseCoord = new BlockPos(midCoord.getX(), syl, midCoord.getZ());

        int mx = midBaseCoord.getX();
        int my = midBaseCoord.getY();
        int mz = midBaseCoord.getZ();

        BlockPos minPosRel = new BlockPos(sxl - mx, syl - my, szl - mz);
        BlockPos maxPosRel = new BlockPos(sxh - mx, syh - my, szh - mz);

        Level level = context.getLevel();
        // Only the server captures and removes blocks; the client returns PASS.
        if (!level.isClientSide()) {
            // Both positions are mutated in place across the loop, which is why each captured
            // position is copied with immutable().
            BlockPos.MutableBlockPos curr = new BlockPos.MutableBlockPos();
            BlockPos.MutableBlockPos relative = new BlockPos.MutableBlockPos();
            List<CompoundTag> blockInfo = new LinkedList<>();
            List<BlockPos> captured = new LinkedList<>();

            int len = 0;

            // Bounds are inclusive: each axis runs from min to max, so a box 5 wide visits 5
            // columns.
            for (int x = minPos.getX(); x < (maxPos.getX() + 1); x++) {
                relative.setX((x - mx));
                curr.setX(x);
                for (int y = minPos.getY(); y < (maxPos.getY() + 1); y++) {
                    relative.setY((y - my));
                    curr.setY(y);
                    for (int z = minPos.getZ(); z < (maxPos.getZ() + 1); z++) {
                        relative.setZ((z - mz));
                        curr.setZ(z);

                        BlockState clickedBlockState = level.getBlockState(curr);
                        // Air is neither stored nor removed, so it stays in the world.
                        if (false == clickedBlockState.isAir()) {
                            CompoundTag item = new CompoundTag();

                            BlockEntity clickedEntity = level.getBlockEntity(curr);

                            CompoundTag clickedEntityNbt = clickedEntity == null ? null : clickedEntity.saveWithoutMetadata(context.getLevel().registryAccess());
                            CompoundTag clickedBSCT = NbtUtils.writeBlockState(clickedBlockState);

                            // Each entry holds the packed relative position, the block state as
                            // NBT, and the block entity's data when there is one; the latter two
                            // are keyed by the components' registered names.
                            item.putLong(ModDataComponents.FT_REL_COORD, relative.asLong());
                            if (clickedBSCT != null)
                                item.put(ModDataComponents.ORIG_BLOCK_NBT.getRegisteredName(), clickedBSCT);
                            if (clickedEntityNbt != null)
                                item.put(ModDataComponents.ORIG_BLOCK_ENTITY_NBT.getRegisteredName(), clickedEntityNbt);
                            blockInfo.add(item);
                            captured.add(curr.immutable());

                            // More than 20000 non-air blocks ends with FAIL and no apple is
                            // dropped; nothing has been removed yet.
                            if (++len > 20000)
                                return InteractionResult.FAIL;
                        }
                    }
                }
            }
            // Removed only once all is captured. Containers are emptied first and neighbours get
            // no shape updates (recursion 0), so nothing drops: the contents survive only in the
            // apple's list.
            for (BlockPos p : captured) {
                Clearable.tryClear(level.getBlockEntity(p));
                context.getLevel().destroyBlock(p, false, null, 0);
            }

            // midCoord, not the base point, decides where the apple appears; the relative corners
            // go onto the stack.
            boolean res = insertAsItem(context, blockInfo ,midCoord, minPosRel, maxPosRel);
            if (res)
                return InteractionResult.SUCCESS;
            else
                return InteractionResult.FAIL;
        }

        return InteractionResult.PASS;
    }

    private boolean insertAsItem(UseOnContext context, List<CompoundTag> blockInfo, BlockPos midCoord, BlockPos minPos, BlockPos maxPos) {
        // The player's horizontal facing is stored with the blocks.
        Direction viewDir = context.getHorizontalDirection();

        ItemStack stack = new ItemStack(ModItems.FT_GOLDEN_APPLE.asItem(), 1);

        // min and max here are the corners relative to the base point, not world positions.
        stack.set(ModDataComponents.BLOCK_LIST, blockInfo);
        stack.set(ModDataComponents.BLOCK_DIRECTION, viewDir);
        stack.set(ModDataComponents.MIN_POS, minPos);
        stack.set(ModDataComponents.MAX_POS, maxPos);

        // Drop the captured structure as a non-despawning item above its centre
        ItemEntity itemEntity = new ItemEntity(context.getLevel(), midCoord.getX(), midCoord.getY()+1, midCoord.getZ(), stack);
        // The item entity never despawns; its position uses integer coordinates, so it sits at a
        // block corner one block above the box centre.
        itemEntity.setUnlimitedLifetime();
        createEntity(context.getLevel(), itemEntity, stack);
        // Returns whether the level accepted the entity, which appleize turns into SUCCESS or
        // FAIL.
        return context.getLevel().addFreshEntity(itemEntity);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Shift decides which of two translation keys the tooltip shows; Screen.hasShiftDown reads
        // the client keyboard.
        if(Screen.hasShiftDown()) {
            tooltipComponents.add(Component.translatable("tooltip.mcmift.ft_appelizer.shift_down"));
        } else {
            tooltipComponents.add(Component.translatable("tooltip.mcmift.ft_appelizer"));
        }

        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }
}
