// Plain stand-in for the host class net.minecraft.world.level.material.MapColor.
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor WOOL = new MapColor(0xC7C7C7);
    public static final MapColor WOOD = new MapColor(0x8F7748);
    public static final MapColor STONE = new MapColor(0x707070);
    public static final MapColor WATER = new MapColor(0x4040FF);
}
