// Plain stand-in for the host interface net.minecraft.world.entity.SlotAccess.
package net.minecraft.world.entity;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    SlotAccess NULL = new SlotAccess() {
        @Override
        public ItemStack get() {
            return ItemStack.EMPTY;
        }

        @Override
        public boolean set(ItemStack stack) {
            return false;
        }
    };

    ItemStack get();

    boolean set(ItemStack stack);

    /**
     * Takes only a SimpleContainer here; Minecraft accepts any Container and an optional filter.
     */
    static SlotAccess forContainer(SimpleContainer container, int slot) {
        return new SlotAccess() {
            @Override
            public ItemStack get() {
                return container.getItem(slot);
            }

            @Override
            public boolean set(ItemStack stack) {
                container.setItem(slot, stack);
                return true;
            }
        };
    }
}
