// Plain stand-in for the host class net.minecraft.world.food.Foods.
package net.minecraft.world.food;

public final class Foods {
    public static final FoodProperties BAKED_POTATO = new FoodProperties(5, 6.0f, false);
    public static final FoodProperties GOLDEN_APPLE = new FoodProperties(4, 9.6f, true);
}
