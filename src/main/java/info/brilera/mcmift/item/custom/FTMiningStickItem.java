package info.brilera.mcmift.item.custom;

import com.mojang.logging.LogUtils;

import info.brilera.mcmift.entity.ModEntities;
import info.brilera.mcmift.entity.custom.FTMiningEntity;
import info.brilera.mcmift.util.Entitier;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

/**
 * Spawns FTMiningEntity helpers for a clicked block. Item instances are registered once, so mobs
 * and target are kept per player.
 */
public class FTMiningStickItem extends Item {
	private static final Logger LOGGER = LogUtils.getLogger();

	private Map<Player, List<Mob>> mobs = new WeakHashMap<>(); //store all the entities each player spawned for mining
	private Map<Player, Object> target = new WeakHashMap<>(); //each player's current target to mine

	public FTMiningStickItem(Properties properties) {
		super(properties);
	}
	
	@Override
	public InteractionResult useOn(UseOnContext pContext) {
		//click on specific block
		if( false == pContext.getLevel().isClientSide() ) {
			//pass in the direction opposite to the clicked face
			createMinerAt(
					pContext.getPlayer(),
					pContext.getLevel(), 
					pContext.getClickedPos(), 
					pContext.getClickedFace().getOpposite(),
					pContext.getItemInHand()
					);
		}
		// Always PASS, whatever createMinerAt returned.
		return InteractionResult.PASS;
	}
	
	protected InteractionResult createMinerAt(Player player, Level level, BlockPos targetPos, Direction targetDirection, ItemStack usedStack) {
		if (false == level.isClientSide()) {	
			FTMiningEntity.PlaceMarker target = new FTMiningEntity.PlaceMarker();
			target.setLevel(level);
			target.setBlockPos(targetPos);
			target.setDirection(targetDirection);
			target.setPointedDirection(player.getDirection());
			target.calculateDirAndPos();
			
			// While any of this player's helpers is alive, a click removes them and clears the
			// player's target instead of spawning another.
			if (hasRunningMobs(player)) {
				onCurrentTargetDestroyed(level, player);
				return InteractionResult.SUCCESS;
			}
			
			BlockPos pos = player.blockPosition();			
			// The helper spawns at the player's block, not at the clicked block.
			FTMiningEntity created = ModEntities.FT_MINING_ENTITY.get().create((ServerLevel) level, null, pos, MobSpawnType.DISPENSER, false, false);
			created.setCreatorItem(this);
			created.setCreatorPlayer(player);
			created.setPos(pos.getX(), pos.getY(), pos.getZ());
			boolean added = level.addFreshEntity(created);
			
			if (added) {
				// After a successful add, it is moved to the bottom centre of that block.
				created.setPos(pos.getBottomCenter());
				created.setYRot(player.getYRot());
				created.setTargetDirection(target);
				addAndCheckMobs(level, player, target, created);
				return InteractionResult.SUCCESS;
			}
			else {
				// A failed add still removes the player's helpers and clears the target.
				onCurrentTargetDestroyed(level, player);
				return InteractionResult.FAIL;
			}
		} 
		
		return InteractionResult.PASS;		
	}

	public void onCurrentTargetDestroyed(Level level, Player player) {
		addAndCheckMobs(level, player, null, null);
	}

	/**
	 * This is true whenever at least one helper of the player is recorded.
	 */
	private boolean hasRunningMobs(Player player) {
		List<Mob> own = mobs.get(player);
		if (null != own && false == own.isEmpty()) {		
			return true;
		}
		
		return false;
	}

	private void addAndCheckMobs(Level level, Player player, Object maybeNewTarget, Mob created) {
		List<Mob> own = mobs.computeIfAbsent(player, p -> new LinkedList<Mob>());
		
		// The target is compared by reference, and each click builds a new PlaceMarker. So any new
		// target, or null, clears the player's previous helpers.
		if (target.get(player) != maybeNewTarget) {
			for(Mob e : own )
			{
				if (null != e) {
					destroyHelperMob(e);
				}
			}
			own.clear();
		}
		
		target.put(player, maybeNewTarget);
		
		if(null != created) {
			own.add(created);
		}
	}

	private void destroyHelperMob(Mob mob) {
		if (mob instanceof FTMiningEntity me) {
			// The helper hands over its items before it is removed.
			me.passItems(mob.level(), me, null);
		}
		Entitier.destruct(mob);
	}

	@Override
	public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
		if (Screen.hasShiftDown()) {
			pTooltipComponents.add(Component.translatable("tooltip.mcmift.ft_miningstick.shift_down"));
		} else {
			pTooltipComponents.add(Component.translatable("tooltip.mcmift.ft_miningstick"));
		}
		
        super.appendHoverText(pStack, pContext, pTooltipComponents, pIsAdvanced);
	}	
	
}
