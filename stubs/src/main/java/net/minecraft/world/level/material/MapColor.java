// Plain stand-in for the host class net.minecraft.world.level.material.MapColor.
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor WOOL = new MapColor(0xC7C7C7);
    public static final MapColor WOOD = new MapColor(0x8F7748);
}
