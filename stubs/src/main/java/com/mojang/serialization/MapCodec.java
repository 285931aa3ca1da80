// Plain stand-in for the host class com.mojang.serialization.MapCodec: construction only, nothing encodes.
package com.mojang.serialization;

public class MapCodec<A> {
}
