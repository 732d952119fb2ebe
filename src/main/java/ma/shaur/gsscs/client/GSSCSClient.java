/*
 * Client entry point whose only setup step is registering the cast key.
 */
package ma.shaur.gsscs.client;

public class GSSCSClient {
    public static void init() {
        KeyHandler.init();
    }
}
