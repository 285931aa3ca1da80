/*
 * A diagnostic item: clicking a block or a living entity funnels into click. On the server click
 * logs the position, direction, stack and entity and returns FAIL. On the client it returns PASS,
 * so the base Item handling runs.
 */
package info.brilera.mcmift.item.custom;

import com.mojang.logging.LogUtils;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

public class FTTestItem extends Item {
	private static final Logger LOGGER = LogUtils.getLogger();

	public static final String FT_STRING_ID = "ft_test_item";
	
	public FTTestItem(Properties properties) {
		super(properties);
		LOGGER.info("ft_test_item:init: this:{}, props:{}", this, properties);
	}

	/**
	 * Passes the face opposite the clicked one, so the direction points into the clicked block,
	 * and no entity.
	 */
	@Override
	public InteractionResult useOn(UseOnContext pContext) {
		//click on specific block
		InteractionResult res = click(
				pContext.getPlayer(),
				pContext.getLevel(), 
				pContext.getClickedPos(), 
				pContext.getClickedFace().getOpposite(),
				pContext.getItemInHand(),
				null
				);

		// PASS and CONSUME_PARTIAL defer to the base item, while the server's FAIL is returned as
		// it is.
		if (InteractionResult.PASS.equals(res) || InteractionResult.CONSUME_PARTIAL.equals(res)) {
			return super.useOn(pContext);
		}
		return res;
	}
	
	/**
	 * With no clicked face here, the target position is the entity's block position and the
	 * direction is the player's facing.
	 */
	@Override
	public InteractionResult interactLivingEntity(ItemStack pStack, Player pPlayer, LivingEntity pInteractionTarget,
			InteractionHand pUsedHand) {
		//click on some entity
		InteractionResult res = click(
				pPlayer,
				pPlayer.level(), 
				pInteractionTarget.blockPosition(), 
				pPlayer.getDirection(),
				pStack,
				pInteractionTarget
				);
		
		if (InteractionResult.PASS.equals(res) || InteractionResult.CONSUME_PARTIAL.equals(res)) {
			return super.interactLivingEntity(pStack, pPlayer, pInteractionTarget, pUsedHand);
		}
		return res;		
	}
	
	/**
	 * entity is null for block clicks. The result is FAIL or PASS, decided only by which side is
	 * running.
	 */
	protected InteractionResult click(Player player, Level level, BlockPos pos, Direction targetDirection, ItemStack itemStack, @Nullable Entity entity) {
		if (false == level.isClientSide()) {	
			LOGGER.info("ft_test_item:click: pos:{} targetDirection:{} stack:{} entity:{}", pos, targetDirection, itemStack, entity);
			return InteractionResult.FAIL;
		}
		return InteractionResult.PASS;	
	}	
	
	@Override
	public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
		if (Screen.hasShiftDown()) {
			pTooltipComponents.add(Component.translatable("tooltip.mcmift.ft_test_item.shift_down"));
		} else {
			pTooltipComponents.add(Component.translatable("tooltip.mcmift.ft_test_item"));
		}
		
        super.appendHoverText(pStack, pContext, pTooltipComponents, pIsAdvanced);
	}	
	
}
