// Stand-in for Minecraft's ServerPlayer: a player in a server level with a connection to its client.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }
}
