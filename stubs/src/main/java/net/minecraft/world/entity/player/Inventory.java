// Plain stand-in for the host class net.minecraft.world.entity.player.Inventory: 36 slots; add merges, false when not all fit.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public Inventory() {
        super(36);
    }

    public boolean add(ItemStack stack) {
        ItemStack rest = addItem(stack);
        stack.setCount(rest.getCount());
        return rest.isEmpty();
    }
}
