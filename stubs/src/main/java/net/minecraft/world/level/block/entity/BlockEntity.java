// Plain stand-in for the host class net.minecraft.world.level.block.entity.BlockEntity; no stand-in block has one.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class BlockEntity {
    private CompoundTag data = new CompoundTag();

    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        return data.copy();
    }

    public void loadCustomOnly(CompoundTag tag, HolderLookup.Provider registries) {
        data = tag.copy();
    }
}
