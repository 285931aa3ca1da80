// Plain stand-in for the host interface net.minecraft.nbt.Tag.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
