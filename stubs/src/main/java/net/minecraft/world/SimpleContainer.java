// Plain stand-in for the host class net.minecraft.world.SimpleContainer.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        // A single pass in slot order, so an empty slot can fill before a later matching stack;
        // the host tops up matching stacks first.
        for (int i = 0; i < items.length && !rest.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = rest.split(rest.getMaxStackSize());
            } else if (ItemStack.isSameItemSameComponents(items[i], rest)) {
                int moved = Math.min(rest.getCount(), items[i].getMaxStackSize() - items[i].getCount());
                items[i].grow(moved);
                rest.shrink(moved);
            }
        }
        return rest;
    }

    public List<ItemStack> removeAllItems() {
        List<ItemStack> res = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (!items[i].isEmpty()) {
                res.add(items[i]);
            }
            items[i] = ItemStack.EMPTY;
        }
        return res;
    }
}
