/*
 * Turns a stick into a summoning tool. Right-clicking a living entity spawns a helper mob aimed at
 * it, and sprinting while clicking strikes lightning at the spot instead. Per-player state in two
 * weak maps links each player's current target with the helpers spawned for it; addAndCheckMobs
 * keeps them in step and kills all helpers whenever the target changes. Block clicks act only
 * while sprinting, so they only ever produce lightning.
 */
package info.brilera.mcmift.item.custom;

import com.mojang.logging.LogUtils;

import info.brilera.mcmift.entity.ModEntities;
import info.brilera.mcmift.entity.custom.FTAttackingStickEntity;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForgeMod;

import org.slf4j.Logger;

/**
 * One Item instance serves every stack of this item. The helper list and target are therefore
 * kept per player.
 */
public class FTAttackingStickItem extends Item {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * These are the helper mobs each player spawned against their current target. All of them are
     * killed when that player's target changes.
     */
    private Map<Player, List<Mob>> mobs = new WeakHashMap<>();
    /**
     * Current target per player, with null meaning none; keys are weak, so an entry goes away once
     * its Player object is no longer referenced elsewhere.
     */
    private Map<Player, Object> target = new WeakHashMap<>();

    public FTAttackingStickItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (false == context.getLevel().isClientSide()) {
            // A block click acts only while the player sprints, and then strikes lightning there.
            // Either way it reports SUCCESS.
            if (context.getPlayer() != null && context.getPlayer().isSprinting()) {
                createAttackerAt(context.getPlayer(), context.getLevel(), context.getClickedPos(), context.getItemInHand(), null);
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        // The helper spawns one block above the target's position.
        BlockPos underTarget = interactionTarget.blockPosition();
        // Runs on both sides; on the client createAttackerAt returns PASS.
        return createAttackerAt(player, interactionTarget.level(), underTarget, stack, interactionTarget);
    }

    /**
     * target is null for block clicks. The casts to ServerLevel and ServerPlayer rely on the
     * isClientSide check just below.
     */
    protected InteractionResult createAttackerAt(Player player, Level level, BlockPos targetPos, ItemStack usedStack, LivingEntity target) {
        if (false == level.isClientSide()) {
            if (player.isSprinting()) {
                // Before striking, the lightning branch drops the player's target and kills their
                // helpers.
                onCurrentTargetDestroyed(level, player);
                LightningBolt created = EntityType.LIGHTNING_BOLT.create((ServerLevel) level);
                created.setCause((ServerPlayer) player);
                // The bolt is placed at the block corner so it can be added, then moved to the
                // bottom centre of the block once the level accepts it.
                created.setPos(targetPos.getX(), targetPos.getY(), targetPos.getZ());

                boolean added = level.addFreshEntity(created);
                if (added) {
                    created.setPos(targetPos.getBottomCenter());
                    created.igniteForSeconds(99f);
                    return InteractionResult.SUCCESS;
                } else {
                    return InteractionResult.FAIL;
                }
            } else {
                BlockPos pos = targetPos.above(1);
                FTAttackingStickEntity created = ModEntities.FT_ATTACKINGSTICK_ENTITY.get().create((ServerLevel) level, null, pos, MobSpawnType.DISPENSER, false, false);
                // The helper records this item and the creating player.
                created.setCreatorItem(this);
                created.setCreatorPlayer(player);
                created.setPos(pos.getX(), pos.getY(), pos.getZ());

                boolean added = level.addFreshEntity(created);
                if (added) {
                    created.setPos(pos.getX(), pos.getY(), pos.getZ());
                    // The helper targets the entity and is then registered; a new target that
                    // differs from the stored one kills the player's earlier helpers first.
                    // Example: two clicks on zombie A give two helpers; a click on zombie B kills
                    // both and leaves one.
                    created.setTarget(target);
                    addAndCheckMobs(level, player, target, created);
                    return InteractionResult.SUCCESS;
                } else {
                    // A rejected spawn also clears the target and kills the player's existing
                    // helpers.
                    onCurrentTargetDestroyed(level, player);
                    return InteractionResult.FAIL;
                }
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * Clears the player's target. This kills their helpers unless the target was already null.
     */
    public void onCurrentTargetDestroyed(Level level, Player player) {
        addAndCheckMobs(level, player, null, null);
    }

    /**
     * Targets are compared by reference, so a different object counts as a change even if it is
     * equal. The helper list is created on first use, and the new helper is added after any
     * clearing, so it survives its own target switch.
     */
    private void addAndCheckMobs(Level level, Player player, Object maybeNewTarget, Mob created) {
        List<Mob> own = mobs.computeIfAbsent(player, p -> new LinkedList<>());
        if (target.get(player) != maybeNewTarget) {
            for (Mob e : own) {
                if (e != null)
                    destroyHelperMob(e);
            }
            own.clear();
        }

        target.put(player, maybeNewTarget);
        if (created != null) {
            own.add(created);
        }
    }

    /**
     * Picks NeoForge's poison damage type when it is registered and falls back to generic; die
     * runs the death handling with that source, then remove discards the mob from the level.
     */
    private void destroyHelperMob(Mob mob) {
        Registry<DamageType> dTypeReg = mob.damageSources().damageTypes;
        Holder.Reference<DamageType> dType = dTypeReg.getHolder(NeoForgeMod.POISON_DAMAGE).orElse(dTypeReg.getHolderOrThrow(DamageTypes.GENERIC));
        mob.setTarget(null);
        mob.die(new DamageSource(dType));
        mob.remove(Entity.RemovalReason.DISCARDED);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Shift on the client chooses the detailed translation key.
        if(Screen.hasShiftDown()) {
            tooltipComponents.add(Component.translatable("tooltip.mcmift.ft_attackingstick.shift_down"));
        } else {
            tooltipComponents.add(Component.translatable("tooltip.mcmift.ft_attackingstick"));
        }

        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }
}
