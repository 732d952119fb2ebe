/*
 * Turns strokes drawn by players into spells on the server and carries out their delayed results.
 * Each spell packet is matched against form symbols until one is accepted, then against affect and
 * element symbols. The per-player Spell in SPELLS grows with each accepted symbol, and an element
 * symbol or a cast-end packet hands it to castSpell. castSpell clears the player's entry and then
 * either queues a SpellCooldownAwaiter or, when the mutation roll fails, applies consume and
 * queues a VoidConsumeAwaiter. Both awaiters live in TICKABLES, are advanced from the player
 * post-tick event and queue themselves in TO_REMOVE_TICKABLES when done.
 */
package ma.shaur.gsscs.network.packets.serverbound;

import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ma.shaur.gsscs.GSSCS;
import ma.shaur.gsscs.network.packets.clientbound.CastEndPacketPayload;
import ma.shaur.gsscs.network.packets.clientbound.SymbolRecognisedPacketPyload;
import ma.shaur.gsscs.spells.Spell;
import ma.shaur.gsscs.spells.symbols.AbstractSymbol;
import ma.shaur.gsscs.spells.symbols.AffectSymbol;
import ma.shaur.gsscs.spells.symbols.ElementSymbol;
import ma.shaur.gsscs.spells.symbols.FormSymbol;

import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class ServerNetworkHandler {
    /**
     * Keyed by the player object; a null value means no spell is in progress, and
     * spellPacketReceived then starts a new one.
     */
    private static Map<Player, Spell> SPELLS = new HashMap<>();
    /**
     * Pending delayed actions, advanced by tick; finished ones go to TO_REMOVE_TICKABLES and are
     * dropped only after the loop.
     */
    private static List<Tickable> TICKABLES = new ArrayList<>();
    private static List<Tickable> TO_REMOVE_TICKABLES = new ArrayList<>();

    public static void spellPacketReceived(SpellPacketPayload payload, NetworkManager.PacketContext context) {
        ServerPlayer player = (ServerPlayer) context.getPlayer();

        // The entry is null both for a player never seen and after castSpell has cleared it, so
        // either way drawing starts from an empty spell.
        if (SPELLS.get(player) == null) {
            SPELLS.put(player, new Spell(player, null, s -> s, -1, (Entity) null));
        }

        Spell spell = SPELLS.get(player);

        // Until a form has been accepted, the stroke is matched only as a form; after that it is
        // matched only as an affect or element. The client is told whether the stroke was
        // recognised in both branches.
        if (spell.objectType() == Spell.ObjectType.INVALID) {
            FormSymbol symbol = GSSCS.getIdentifier().identifyForm(payload.points());
            boolean recognised = symbol != null;
            NetworkManager.sendToPlayer(player, new SymbolRecognisedPacketPyload(recognised));
            if (recognised) {
                // object returns the spell to keep, so the result is stored back in place of the
                // old one.
                SPELLS.put(player, spell.object(symbol));
                player.level().playSound(null, player, SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 0.5f, 1f);
            }
        } else {
            AbstractSymbol symbol = GSSCS.getIdentifier().identifyAffectOrElement(payload.points());
            boolean recognised = symbol != null;
            NetworkManager.sendToPlayer(player, new SymbolRecognisedPacketPyload(recognised));
            if (recognised) {
                if (symbol instanceof AffectSymbol) {
                    SPELLS.put(player, spell.affect(symbol));
                    player.level().playSound(null, player, SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 0.5f, 1f);
                } else if (symbol instanceof ElementSymbol){
                    // An element finishes the spell: the client gets a success cast-end before
                    // castSpell runs with that element.
                    NetworkManager.sendToPlayer(player, new CastEndPacketPayload(CastEndPacketPayload.Reason.SUCCESS));
                    castSpell(player, spell, (ElementSymbol) symbol);
                }
            }
        }
    }

    public static void spellCastEndPacketReceived(SpellCastEndPacketPayload payload, NetworkManager.PacketContext context) {
        ServerPlayer player = (ServerPlayer) context.getPlayer();
        Spell spell;

        // A false flag reports SYMBOLS_CONNECTED and plays the failure effects, but any spell
        // already stored is still passed to castSpell below, with no element.
        if (!payload.cast()) {
            NetworkManager.sendToPlayer(player, new CastEndPacketPayload(CastEndPacketPayload.Reason.SYMBOLS_CONNECTED));
            invalidSpell(player);
        }

        if ((spell = SPELLS.get(player)) != null) {
            castSpell(player, spell, null);
        }
    }

    /**
     * Every path stores null for the player, so the next stroke starts a new spell. A spell
     * without a form gets NO_SPELL and the failure effects; otherwise the mutation count decides
     * between consumption and a cast delayed by SpellCooldownAwaiter.
     */
    private static void castSpell(ServerPlayer player, Spell spell, @Nullable ElementSymbol elementSymbol) {
        player.level().playSound(null, player, SoundEvents.EVOKER_PREPARE_ATTACK, SoundSource.PLAYERS, 0.5f, 1f);

        if (spell.objectType() == Spell.ObjectType.INVALID) {
            NetworkManager.sendToPlayer(player, new CastEndPacketPayload(CastEndPacketPayload.Reason.NO_SPELL));
            invalidSpell(player);
            SPELLS.put(player, null);
            return;
        }

        // Above 20 mutations the player is always consumed, and 3 or fewer never fail. From 4 to
        // 20 the chance in percent is mutations raised to about 1.354: 4 gives about 6.5%, 10
        // about 22.6% and 20 about 57.7%.
        int mutations = spell.mutations();
        if (mutations > 20) {
            consume(player);
            SPELLS.put(player, null);
            return;
        } else if (mutations > 3) {
            // the more mutations the more is the chance to fail
            if (player.level().random.nextFloat() * 100f < Math.pow(mutations, 1.353984985057691)) {
                consume(player);
                SPELLS.put(player, null);
                return;
            }
        } // else no chance of consumation

        // The element is kept as given, possibly null; the awaiter substitutes NONE when it fires.
        TICKABLES.add(new SpellCooldownAwaiter(spell, elementSymbol, player));
        SPELLS.put(player, null);
    }

    /**
     * Freezes the player. Both effects use duration -1, which the game treats as infinite, at
     * amplifier 255 with no particles or icon. The three attribute base values are overwritten
     * until VoidConsumeAwaiter resets them.
     */
    private static void consume(ServerPlayer player) {
        player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, -1, 255, false, false, false));
        player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, -1, 255, false, false, false));
        player.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(-1D);
        player.getAttribute(Attributes.ATTACK_SPEED).setBaseValue(0D);
        player.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(0D);
        player.connection.send(new ClientboundSetActionBarTextPacket(Component.translatable("gsscs.message.void.loud")));
        TICKABLES.add(new VoidConsumeAwaiter(player));
    }

    /**
     * Plays the failure sound and two bursts of 50 particles at eye height, spread 1, 2 and 1
     * blocks. The dust burst fades from its first colour to its second and uses speed -2, against
     * the enchant burst's 2.
     */
    private static void invalidSpell(ServerPlayer player) {
        player.level().playSound(null, player, SoundEvents.ELDER_GUARDIAN_CURSE, SoundSource.PLAYERS, 0.5f, 1f);

        player.level().sendParticles(
                ParticleTypes.ENCHANT,
                player.getX(), player.getEyeY(), player.getZ(),
                50,
                1d, 2d, 1d,
                2D
        );

        player.level().sendParticles(
                new DustColorTransitionOptions(0x9A5CC6, 0xFFFFFF, 1F),
                player.getX(), player.getEyeY(), player.getZ(),
                50,
                1d, 2d, 1d,
                -2D
        );
    }

    static {
        // Registered when the class is initialised, so tick runs after each player's tick from
        // then on.
        TickEvent.PLAYER_POST.register(ServerNetworkHandler::tick);
    }
    /**
     * Every tickable sees every player's tick and ignores the ticks of other players, so each
     * awaiter advances once per tick of its own player.
     */
    private static void tick(Player player) {
        for (Tickable tickable : TICKABLES) {
            tickable.tick(player);
        }

        // Removing after the loop avoids changing TICKABLES while it is being iterated.
        TICKABLES.removeAll(TO_REMOVE_TICKABLES);
        TO_REMOVE_TICKABLES.clear();
    }

    /**
     * Delays a cast by 20 ticks of its player: tick counts from 0 to 20, and the cast happens on
     * the 21st matching call.
     */
    private static class SpellCooldownAwaiter implements Tickable{
        private final Spell spell;
        private final ElementSymbol elementSymbol;
        private final ServerPlayer player;
        private int tick = 0;

        public SpellCooldownAwaiter(Spell spell, ElementSymbol elementSymbol, ServerPlayer player) {
            this.spell = spell;
            this.elementSymbol = elementSymbol;
            this.player = player;
        }

        @Override
        public void tick(Player p) {
            // Unlike VoidConsumeAwaiter, this matches by equals on the player object, not by UUID.
            if (!(p instanceof ServerPlayer player) || !player.equals(this.player))
                return;
            if (tick == 20) {
                p.level().playSound(null, p, SoundEvents.EVOKER_PREPARE_ATTACK, SoundSource.PLAYERS, 0.5f, 1f);
                // A spell ended without an element, as from spellCastEndPacketReceived, is cast
                // with ElementSymbol.NONE.
                spell.cast(elementSymbol == null ? ElementSymbol.NONE : elementSymbol);
                player.hasImpulse = true;
                remove();
            } else {
                tick++;
            }
        }
    }

    /**
     * Finishes a consumption on the 31st matching call: it sends the second message, plays a roar,
     * moves the player to y -32768, far below the world, and resets the three attributes changed
     * by consume.
     */
    private static class VoidConsumeAwaiter implements Tickable {
        private int tick = 0;
        private final ServerPlayer player;

        public VoidConsumeAwaiter(ServerPlayer player) {
            this.player = player;
        }

        @Override
        public void tick(Player p) {
            // Matched by id, so a player who left and came back is still taken and restored.
            if (!(p instanceof ServerPlayer player) || !player.getUUID().equals(this.player.getUUID()))
                return;

            if (tick == 30) {
                player.connection.send(new ClientboundSetActionBarTextPacket(Component.translatable("gsscs.message.void.silence")));
                player.level().playSound(null, player, SoundEvents.WARDEN_ROAR, SoundSource.MASTER, 0.1f, 0.1f);
                player.teleportTo(player.getX(), -32768d, player.getZ());
                // Movement is set to a fixed 0.1, while attack speed and jump strength go back to
                // their attribute defaults.
                player.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1D);
                player.getAttribute(Attributes.ATTACK_SPEED).setBaseValue(Attributes.ATTACK_SPEED.value().getDefaultValue());
                player.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(Attributes.JUMP_STRENGTH.value().getDefaultValue());
                remove();
            } else {
                tick++;
            }
        }
    }

    private interface Tickable {
        void tick(Player p);

        /**
         * Only queues the removal; tick drops the entry after its current pass, so this can be
         * called from inside tick.
         */
        default void remove() {
            ServerNetworkHandler.TO_REMOVE_TICKABLES.add(this);
        }
    }
}
