// Plain stand-in for the host class net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;

public abstract class Screen {
    public static boolean hasShiftDown() {
        return Minecraft.getInstance().options.keyShift.isDown();
    }
}
