// Stand-in for Minecraft's ServerLevel: a level on the server; particles go nowhere unless a host
// overrides sendParticles.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public void addNewPlayer(ServerPlayer player) {
        entities.add(player);
    }

    /**
     * Returns count here; Minecraft returns the number of players reached.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        return count;
    }

    public int getLogicalHeight() {
        return 384;
    }
}
