package info.brilera.mcmift.entity.custom;

import info.brilera.mcmift.item.custom.FTAttackingStickItem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The helper spawned by FTAttackingStickItem: it walks up to the target it was given and hits it.
 * Without a creator item or a target (a spawn egg's helper) it stands idle.
 */
public class FTAttackingStickEntity extends PathfinderMob {
	private FTAttackingStickItem creatorItem;
	private Player creatorPlayer;

	public FTAttackingStickEntity(EntityType<? extends FTAttackingStickEntity> entityType, Level level) {
		super(entityType, level);
	}

	public void setCreatorItem(FTAttackingStickItem creatorItem) {
		this.creatorItem = creatorItem;
	}

	public void setCreatorPlayer(Player creatorPlayer) {
		this.creatorPlayer = creatorPlayer;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes()
				.add(Attributes.ATTACK_DAMAGE, 4.0);
	}

	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(0, new MeleeAttackGoal(this, 1.0, true));
	}

	@Override
	public void tick() {
		super.tick();
		// Once the target is gone the creator item removes the player's helpers, as the miner's item
		// does when its job is over.
		LivingEntity target = getTarget();
		if (!level().isClientSide() && creatorItem != null && target != null && !target.isAlive()) {
			creatorItem.onCurrentTargetDestroyed(level(), creatorPlayer);
		}
	}
}
