// Plain stand-in for the host interface net.minecraft.world.entity.Leashable: a marker here.
package net.minecraft.world.entity;

public interface Leashable {
}
