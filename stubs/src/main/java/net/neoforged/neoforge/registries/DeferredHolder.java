// Plain stand-in for the host class net.neoforged.neoforge.registries.DeferredHolder: bound when its registry fires.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    /**
     * This is set only by DeferredRegister when its registry event fires, whereas NeoForge looks
     * the value up in the registry by key.
     */
    void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry object not present: " + id);
        }
        return value;
    }

    @Override
    public R value() {
        return get();
    }

    public ResourceLocation getId() {
        return id;
    }

    public String getRegisteredName() {
        return id.toString();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + id + "}";
    }
}
