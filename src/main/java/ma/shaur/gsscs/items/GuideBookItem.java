/*
 * An item with only a use action, which does nothing in the world itself and hands the work to a
 * clientbound packet.
 */
package ma.shaur.gsscs.items;

import dev.architectury.networking.NetworkManager;

import ma.shaur.gsscs.network.packets.clientbound.OpenGuideBookScreenPacketPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class GuideBookItem extends Item {
    public GuideBookItem(Properties properties) {
        super(properties);
    }

    /**
     * Used on the server, the book tells the player's client to open the guide book screen.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The instanceof test holds only on the server side, so a client-side call sends nothing.
        if (player instanceof ServerPlayer serverPlayer)
            NetworkManager.sendToPlayer(serverPlayer, new OpenGuideBookScreenPacketPayload());
        // SUCCESS is returned on both sides, whether or not a packet was sent.
        return InteractionResult.SUCCESS;
    }
}
