// Plain stand-in for the host class net.minecraft.world.entity.ai.attributes.Attribute.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
