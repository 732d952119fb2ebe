// Stand-in for Architectury's Platform: the environment is set by the host that starts the game.
package dev.architectury.platform;

import dev.architectury.utils.Env;

public final class Platform {
    public static Env environment = Env.CLIENT;

    public static Env getEnvironment() {
        return environment;
    }
}
