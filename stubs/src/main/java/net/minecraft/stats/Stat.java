// Plain stand-in for the host class net.minecraft.stats.Stat.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
