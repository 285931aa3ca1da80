// Plain stand-in for the host class net.minecraft.world.entity.ai.attributes.Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    /**
     * Unregistered direct holders without min or max bounds; Minecraft registers ranged attributes
     * that clamp values.
     */
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute("max_health", 20.0));
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute("movement_speed", 0.7));
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute("attack_damage", 2.0));
    public static final Holder<Attribute> FOLLOW_RANGE = Holder.direct(new Attribute("follow_range", 32.0));
    public static final Holder<Attribute> STEP_HEIGHT = Holder.direct(new Attribute("step_height", 0.6));
    public static final Holder<Attribute> SAFE_FALL_DISTANCE = Holder.direct(new Attribute("safe_fall_distance", 3.0));
    public static final Holder<Attribute> FALL_DAMAGE_MULTIPLIER = Holder.direct(new Attribute("fall_damage_multiplier", 1.0));
}
