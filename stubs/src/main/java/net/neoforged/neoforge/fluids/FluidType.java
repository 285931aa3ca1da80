// Plain stand-in for the host class net.neoforged.neoforge.fluids.FluidType: a type only.
package net.neoforged.neoforge.fluids;

public class FluidType {
}
