// Plain stand-in for the host class com.mojang.serialization.Codec: construction only, nothing encodes.
package com.mojang.serialization;

import java.util.List;

/**
 * Codec is a class here; in DataFixerUpper it is an interface.
 */
public class Codec<A> {
    public static final Codec<Long> LONG = of("Long");
    private final String name;

    protected Codec(String name) {
        this.name = name;
    }

    public static <A> Codec<A> of(String name) {
        return new Codec<>(name);
    }

    public static Codec<Integer> intRange(int min, int max) {
        return of("Int[" + min + ".." + max + "]");
    }

    public Codec<List<A>> listOf() {
        return of("List<" + name + ">");
    }

    @Override
    public String toString() {
        return name;
    }
}
