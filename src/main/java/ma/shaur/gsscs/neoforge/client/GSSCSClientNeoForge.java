/*
 * Client-only NeoForge entry point for gsscs; NeoForge builds it only on the client, where it runs
 * client setup.
 */
package ma.shaur.gsscs.neoforge.client;

import ma.shaur.gsscs.client.GSSCSClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

@Mod(value = "gsscs", dist = Dist.CLIENT)
public class GSSCSClientNeoForge {
    public GSSCSClientNeoForge() {
        GSSCSClient.init();
    }
}
