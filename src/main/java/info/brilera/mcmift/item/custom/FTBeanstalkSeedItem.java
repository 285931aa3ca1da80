/*
 * Plants a beanstalk: a server-side block click spawns a beanstalk entity in the clicked block's
 * position, centred on its bottom face and turned to the player's yaw. useOn hands the click to
 * createPlantAt, which creates, adds and places the entity.
 */
package info.brilera.mcmift.item.custom;

import com.mojang.logging.LogUtils;

import info.brilera.mcmift.entity.ModEntities;
import info.brilera.mcmift.entity.custom.FTBeanstalkEntity;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

public class FTBeanstalkSeedItem extends Item {
    private static final Logger LOGGER = LogUtils.getLogger();

    public FTBeanstalkSeedItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (false == context.getLevel().isClientSide()) {
            createPlantAt(context.getPlayer(), context.getLevel(), context.getClickedPos(), context.getClickedFace().getOpposite(), context.getItemInHand());
        }
        // useOn always reports PASS whatever createPlantAt returns, and the held stack is left as
        // it is.
        return InteractionResult.PASS;
    }

    protected InteractionResult createPlantAt(Player player, Level level, BlockPos targetPos, Direction targetDirection, ItemStack usedStack) {
        if (false == level.isClientSide()) {
            // Spawned at the clicked block itself, not the block above it.
            FTBeanstalkEntity created = ModEntities.FT_BEANSTALK_ENTITY.get().create((ServerLevel) level, null, targetPos, MobSpawnType.DISPENSER, false, false);
            // Set at the block corner for adding, then moved to the bottom centre once the level
            // accepts the entity.
            created.setPos(targetPos.getX(), targetPos.getY(), targetPos.getZ());

            boolean added = level.addFreshEntity(created);
            if (added) {
                created.setPos(targetPos.getBottomCenter());
                // Yaw is copied from the player, so the plant faces the way they looked.
                created.setYRot(player.getYRot());
                return InteractionResult.SUCCESS;
            } else {
                return InteractionResult.FAIL;
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Shift selects the longer translation key.
        if(Screen.hasShiftDown()) {
            tooltipComponents.add(Component.translatable("tooltip.mcmift.ft_beanstalk_seed.shift_down"));
        } else {
            tooltipComponents.add(Component.translatable("tooltip.mcmift.ft_beanstalk_seed"));
        }

        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }
}
