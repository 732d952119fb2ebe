// The host's part: starts the mod over the stand-ins in stubs/ as NeoForge does on a client with
// its integrated server, then plays one player's actions, a line each, printing what the player
// would notice.
package gsscs.example;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.ReloadListenerRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import ma.shaur.gsscs.GSSCS;
import ma.shaur.gsscs.neoforge.GSSCSNeoForge;
import ma.shaur.gsscs.neoforge.client.GSSCSClientNeoForge;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.locale.Language;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.lwjgl.glfw.GLFW;

/**
 * Builds a client, a server level and one player, each overridden to print what it does, then
 * turns text lines into that player's input. run checks a line with valid, applies it to the
 * window, screen, hand item, weather or tick loop, and ends with reportState. The one client,
 * level and player are shared by every call, so what one line leaves behind (a held key, an open
 * screen, an effect) carries into the next.
 */
public class GSSCSExample {
    /**
     * Printed instead of any action for a line that valid rejects; such a line also skips the
     * state report.
     */
    public static final String USAGE = "usage: press | release | escape | draw x y x y ... | click x y [button] | use | rain on|off | tick [n] | screenshot FILE";
    /**
     * One tick in nanoseconds: 1,000,000,000 ns in a second over 20 ticks gives 50,000,000.
     */
    private static final long TICK_NANOS = 50_000_000L;

    /**
     * Sized 427 by 240. press and release edit its keysDown set, and paint sizes each canvas from
     * its GUI-scaled width and height.
     */
    public final Window window = new Window(427, 240);
    public final Minecraft minecraft;
    public final ServerLevel level;
    public final ServerPlayer player;
    private final PrintStream out;
    /**
     * The last state string reportState printed; it prints only on change. It starts empty and
     * every state string begins with "effects", so the first report always prints.
     */
    private String lastState = "";
    /**
     * Earliest System.nanoTime at which the next tick may run; it starts at construction, so the
     * first tick does not wait.
     */
    private long nextTick = System.nanoTime();

    public GSSCSExample(PrintStream out, List<Path> dataPacks) {
        this.out = out;
        minecraft = new Minecraft(window) {
            @Override
            public void setScreen(Screen screen) {
                // The outgoing screen is read before super replaces it, so a switch from one
                // screen to another prints a close and then an open.
                Screen old = this.screen;
                super.setScreen(screen);
                if (old != null)
                    out.println("screen closed: " + old.getClass().getSimpleName());
                if (screen != null)
                    out.println("screen opened: " + screen.getClass().getSimpleName());
            }
        };
        // Only the constructors' work is wanted from these two entry points; the instances are not
        // kept.
        new GSSCSNeoForge();
        new GSSCSClientNeoForge();

        // Every spawned entity, block change, sound and particle burst in this level is printed;
        // the sound and particle overrides print without calling super.
        level = new ServerLevel() {
            @Override
            public boolean addFreshEntity(Entity entity) {
                out.println("spawned " + entity + " moving " + entity.getDeltaMovement());
                return super.addFreshEntity(entity);
            }

            @Override
            public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
                out.println("block " + state.block() + " set at " + pos);
                return super.setBlockAndUpdate(pos, state);
            }

            @Override
            public void playSound(Entity except, Entity source, SoundEvent sound, SoundSource category, float volume, float pitch) {
                out.println("sound " + sound.location());
            }

            @Override
            public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource category) {
                out.println("sound " + sound.location());
            }

            @Override
            public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
                out.println("particles " + count + " " + particle);
                // Reports every requested particle as sent.
                return count;
            }
        };
        player = new ServerPlayer(level) {
            @Override
            public boolean addItem(ItemStack stack) {
                out.println("received " + stack);
                return super.addItem(stack);
            }

            @Override
            public void teleportTo(double x, double y, double z) {
                // super runs first, so the printed position is the destination.
                super.teleportTo(x, y, z);
                out.println("teleported to " + position());
            }
        };
        // The player starts standing at (0, 64, 0), the spot standStill in the tests resets to.
        player.setPos(0, 64, 0);
        player.setOnGround(true);
        // Only action-bar text and mob-effect updates sent to the player are printed; every other
        // packet is dropped without output.
        player.connection = new ServerGamePacketListenerImpl(packet -> {
            if (packet instanceof ClientboundSetActionBarTextPacket actionBar)
                out.println("action bar: " + actionBar.text().getString());
            else if (packet instanceof ClientboundUpdateMobEffectPacket effect)
                out.println("effect shown: " + effect.effect());
        });
        level.addNewPlayer(player);
        NetworkManager.connectedPlayer = player;

        // Data is loaded and the join event fired last, once the player is placed, connected and
        // registered in the level.
        reload(dataPacks);
        join();
    }

    /**
     * Each argument is a data pack path; stdin is read line by line until it ends.
     */
    public static void main(String[] args) throws IOException {
        GSSCSExample game = new GSSCSExample(System.out, Arrays.stream(args).map(Path::of).toList());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Blank lines are skipped: trimmed and split, one would give the single word "", which
            // valid rejects, so run would print the usage.
            if (!line.isBlank())
                game.run(line);
        }
    }

    /**
     * Runs the server-data reload listeners over the mod's resources, then the given data packs.
     */
    public void reload(List<Path> dataPacks) {
        List<Path> packs = new ArrayList<>();
        try {
            // The mod's own resource root comes first: the directory holding gsscs.mixins.json on
            // the classpath.
            packs.add(Path.of(GSSCS.class.getResource("/gsscs.mixins.json").toURI()).getParent());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        // Packs named on the command line follow the mod's root in the same list.
        packs.addAll(dataPacks);
        // Translations load from the client-resource view of the packs. Every listener registered
        // for server data then reloads from one shared manager over them.
        Language.getInstance().load(new ResourceManager(PackType.CLIENT_RESOURCES, packs));
        ResourceManager data = new ResourceManager(PackType.SERVER_DATA, packs);
        ReloadListenerRegistry.listeners(PackType.SERVER_DATA).forEach(listener -> listener.onResourceManagerReload(data));
    }

    public void join() {
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
    }

    public void run(String line) {
        // Trimming first keeps a leading space from yielding an empty first word.
        String[] words = line.trim().split("\\s+");
        if (!valid(words)) {
            out.println(USAGE);
            return;
        }
        switch (words[0]) {
            case "press" -> {
                // press marks C as held in the window and sends one click to C's key mapping.
                // release only clears the held mark and sends no click, so the key stays held
                // across any number of ticks until then.
                window.keysDown.add(GLFW.GLFW_KEY_C);
                KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_C));
            }
            case "release" -> window.keysDown.remove(GLFW.GLFW_KEY_C);
            // ESC with scancode 0 and no modifiers goes to the open screen's own key handler.
            case "escape" -> {
                if (minecraft.screen == null)
                    out.println("no screen is open");
                else
                    minecraft.screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_ESCAPE, 0, 0));
            }
            // valid has already ensured an even count of at least four numbers, so the array holds
            // whole x, y pairs.
            case "draw" -> draw(Arrays.stream(words, 1, words.length).mapToDouble(Double::parseDouble).toArray());
            case "click" -> {
                // The button defaults to 0, the left one.
                MouseButtonEvent event = new MouseButtonEvent(Double.parseDouble(words[1]), Double.parseDouble(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 0);
                if (minecraft.screen != null)
                    minecraft.screen.mouseClicked(event, false);
                // Checked again because the press may have closed the screen.
                if (minecraft.screen != null)
                    minecraft.screen.mouseReleased(event);
            }
            case "use" -> {
                // The hand item's use runs directly on the server level and player, with no other
                // interaction step before it.
                if (player.getMainHandItem().isEmpty())
                    out.println("nothing in the main hand");
                else
                    player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
            }
            // Any value but "on" turns rain off; valid allows only "off" besides.
            case "rain" -> level.raining = words[1].equals("on");
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            // Only screenshot reaches here, since valid rejects every other word. The PNG is the
            // canvas paint returns, blank when no screen is open. A write failure is rethrown
            // unchecked and escapes run.
            default -> {
                try {
                    ImageIO.write(paint().image, "png", new File(words[1]));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        // Runs after every accepted line, so a change made without a tick, such as by use, is
        // reported too.
        reportState();
    }

    private static boolean valid(String[] words) {
        // Accepts an optional minus, digits and an optional fraction, such as -3 or 12.5, but not
        // .5, +3 or 1e3.
        String number = "-?\\d+(\\.\\d+)?";
        // Computed for every line but used only by draw and click.
        boolean numbers = Arrays.stream(words, 1, words.length).allMatch(word -> word.matches(number));
        return switch (words[0]) {
            case "press", "release", "escape", "use" -> words.length == 1;
            // At least five words and an odd count means x, y pairs for two or more points; "draw
            // 1 2 3 4" is the shortest.
            case "draw" -> words.length >= 5 && words.length % 2 == 1 && numbers;
            // && binds tighter than ||: three words, or four with a one-digit button, and in both
            // cases every argument a number.
            case "click" -> (words.length == 3 || words.length == 4 && words[3].matches("\\d")) && numbers;
            case "rain" -> words.length == 2 && words[1].matches("on|off");
            // Up to five digits, so at most 99999 ticks; "tick 0" is accepted and only reports
            // state.
            case "tick" -> words.length == 1 || words.length == 2 && words[1].matches("\\d{1,5}");
            // Any single word is taken as the file name.
            case "screenshot" -> words.length == 2;
            default -> false;
        };
    }

    /**
     * Left button down at the first point, a drag to each next point, left button up at the last.
     */
    private void draw(double[] xy) {
        // draw acts only on an open screen, and its handlers may close it at any point.
        if (minecraft.screen == null) {
            out.println("no screen is open");
            return;
        }
        minecraft.screen.mouseClicked(new MouseButtonEvent(xy[0], xy[1], 0), false);
        // Drag deltas are taken from the previous point: from (10, 10) to (13, 14) gives 3 and 4.
        // The loop stops once a handler closes the screen.
        for (int i = 2; i < xy.length && minecraft.screen != null; i += 2)
            minecraft.screen.mouseDragged(new MouseButtonEvent(xy[i], xy[i + 1], 0), xy[i] - xy[i - 2], xy[i + 1] - xy[i - 1]);
        // The button is released at the last point only if the screen is still open.
        if (minecraft.screen != null)
            minecraft.screen.mouseReleased(new MouseButtonEvent(xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /**
     * Game ticks at 20 a second: the client tick, the open screen rendered, the player's post-tick.
     */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Time left until the scheduled tick; zero or negative when the game is behind.
            long wait = nextTick - System.nanoTime();
            if (wait > 0) {
                try {
                    // Thread.sleep takes milliseconds plus the leftover nanoseconds, which are
                    // under 1,000,000 and fit an int.
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the tick runs without finishing its wait.
                    Thread.currentThread().interrupt();
                }
            }
            // Scheduling from the later of the deadline and now keeps a backlog from being caught
            // up in a burst. After a one-second pause between lines, this tick runs at once and
            // the next waits a full 50 ms.
            nextTick = Math.max(nextTick, System.nanoTime()) + TICK_NANOS;
            // Per tick come the client post-tick, a render of the open screen, the player's
            // post-tick, then a state report, so a change shows on the tick that made it.
            ClientTickEvent.CLIENT_POST.invoker().tick(minecraft);
            paint();
            TickEvent.PLAYER_POST.invoker().tick(player);
            reportState();
        }
    }

    /**
     * The open screen painted as the game renders it: its background, then the screen.
     */
    public GuiGraphics paint() {
        // A fresh canvas each call, sized to the GUI-scaled window.
        GuiGraphics graphics = new GuiGraphics(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        Screen screen = minecraft.screen;
        if (screen != null) {
            // Both passes get the mouse at (0, 0) and partial tick 0.
            screen.renderBackground(graphics, 0, 0, 0f);
            screen.render(graphics, 0, 0, 0f);
        }
        return graphics;
    }

    private void reportState() {
        // Reports the base value of movement speed, not the value after effects.
        String state = "effects " + player.getActiveEffects() + ", fire " + player.getRemainingFireTicks() + ", motion " + player.getDeltaMovement() + ", movement speed " + player.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue();
        if (!state.equals(lastState))
            out.println("player: " + state);
        lastState = state;
    }
}
