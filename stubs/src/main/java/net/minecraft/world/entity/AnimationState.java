// Plain stand-in for the host class net.minecraft.world.entity.AnimationState: a type only.
package net.minecraft.world.entity;

public class AnimationState {
}
