// Stand-in for Minecraft's ServerPlayer: a player in a server level with a connection to its client,
// which is sent each effect added or changed.
package net.minecraft.server.level;

import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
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

    @Override
    protected void onEffectUpdated(MobEffectInstance effect) {
        connection.send(new ClientboundUpdateMobEffectPacket(new MobEffectInstance(effect)));
    }
}
