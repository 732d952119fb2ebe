/*
 * NeoForge entry point for the gsscs mod; building it runs the shared setup.
 */
package ma.shaur.gsscs.neoforge;

import ma.shaur.gsscs.GSSCS;

import net.neoforged.fml.common.Mod;

@Mod("gsscs")
public final class GSSCSNeoForge {
    public GSSCSNeoForge() {
        // Run our common setup.
        GSSCS.init();
    }
}
