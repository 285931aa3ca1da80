// Plain stand-in for the host class net.minecraft.nbt.CompoundTag: named values, nested tags copied deeply.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = Codec.of("CompoundTag");
    /**
     * Keys keep insertion order here, unlike the host's hash map, and longs and strings are held
     * as plain Java values rather than tag objects.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public long getLong(String key) {
        return values.get(key) instanceof Long l ? l : 0L;
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag res = new CompoundTag();
        values.forEach((k, v) -> res.values.put(k, v instanceof Tag t ? t.copy() : v));
        return res;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag t && t.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
