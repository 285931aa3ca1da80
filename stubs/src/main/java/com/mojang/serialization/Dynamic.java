// Plain stand-in for the host class com.mojang.serialization.Dynamic: a type only, nothing decodes.
package com.mojang.serialization;

public class Dynamic<T> {
}
