// Plain stand-in for the host class net.minecraft.client.Options.
package net.minecraft.client;

public class Options {
    public final KeyMapping keySprint = new KeyMapping();
    public final KeyMapping keyJump = new KeyMapping();
    public final KeyMapping keyShift = new KeyMapping();
}
