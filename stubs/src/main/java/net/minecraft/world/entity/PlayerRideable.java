// Plain stand-in for the host interface net.minecraft.world.entity.PlayerRideable: a marker here.
package net.minecraft.world.entity;

public interface PlayerRideable {
}
