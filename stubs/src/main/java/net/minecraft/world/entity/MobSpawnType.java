// Plain stand-in for the host enum net.minecraft.world.entity.MobSpawnType.
package net.minecraft.world.entity;

public enum MobSpawnType {
    SPAWN_EGG, DISPENSER, COMMAND
}
