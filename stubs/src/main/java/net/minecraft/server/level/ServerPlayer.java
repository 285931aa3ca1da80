// Plain stand-in for the host class net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode;

    public ServerPlayer(ServerLevel level) {
        super(level);
        this.gameMode = new ServerPlayerGameMode(this);
    }
}
