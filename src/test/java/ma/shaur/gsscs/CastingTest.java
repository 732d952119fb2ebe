/*
 * JUnit tests that cast spells through the shared Game by drawing symbols on the cast screen, then
 * tick and assert on the printed output and on the player and level state. Every test starts from
 * standStill. All tests share one player and level, so a test must undo anything standStill does
 * not reset. Spells are checked to act on the 21st tick after drawing ends, which is why most
 * casts are followed by "tick 21".
 */
package ma.shaur.gsscs;

import static ma.shaur.gsscs.Game.GAME;
import static ma.shaur.gsscs.Game.cast;
import static ma.shaur.gsscs.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.event.events.common.TickEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ma.shaur.gsscs.mixin.LargeFireballAccessor;
import ma.shaur.gsscs.spells.Spell;
import ma.shaur.gsscs.spells.symbols.ElementSymbol;
import ma.shaur.gsscs.spells.symbols.FormSymbol;
import ma.shaur.gsscs.spells.symbols.SymbolStorage;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CastingTest {
    private final ServerPlayer player = GAME.player;

    @BeforeEach
    void standStill() {
        // The tick runs before the resets below, so whatever it changes is still wiped. Attributes
        // such as movement speed are not reset here.
        run("release", "rain off", "tick");
        player.setPos(0, 64, 0);
        player.setDeltaMovement(Vec3.ZERO);
        player.getActiveEffects().clear();
        player.setRemainingFireTicks(0);
        // Keeps only the player, at index 0, so index 1 is later the first entity a cast spawns.
        GAME.level.entities.removeIf(entity -> entity != player);
        GAME.level.blocks.clear();
    }

    @Test
    void aFormAnAffectAndAnElementAreCastTwentyTicksLater() {
        String drawn = cast("smallProj", "fast", "fire");
        // Counts occurrences as pieces minus one. The -1 limit keeps trailing empty pieces, so a
        // sound at the very end still counts. Three symbols are expected to give exactly two.
        assertEquals(2, drawn.split("sound minecraft:block.anvil.land", -1).length - 1, drawn);
        assertTrue(drawn.contains("screen closed: CastScreen"), drawn);
        // Nothing spawns during the 20 ticks after drawing; the next tick spawns it.
        assertFalse(run("tick 20").contains("spawned"));
        assertTrue(run("tick").contains("spawned minecraft:small_fireball"));
        // Speed 2 along z with the fast affect, against 1.5 with slow below.
        assertEquals(2, GAME.level.entities.get(1).getDeltaMovement().z, 1e-6);
    }

    @Test
    void everyElementOnEveryFormAndNoneOnRelease() {
        // Maps a symbol list to the expected entity id; the two lists without an element expect
        // the plain projectile.
        Map<List<String>, String> spawns = Map.of(
                List.of("smallProj", "fire"), "small_fireball", List.of("smallProj", "water"), "llama_spit",
                List.of("smallProj", "wind"), "wind_charge", List.of("smallProj", "end"), "shulker_bullet",
                List.of("largeProj", "fire"), "fireball", List.of("largeProj", "water"), "splash_potion",
                List.of("largeProj", "wind"), "breeze_wind_charge", List.of("largeProj", "end"), "dragon_fireball",
                List.of("smallProj"), "arrow", List.of("largeProj"), "trident");
        // Map.of has no fixed order, so each entry resets the scene itself.
        spawns.forEach((symbols, type) -> {
            standStill();
            Fox fox = new Fox(EntityType.FOX, GAME.level);
            // A fox 10 blocks along z serves as a target. The shulker bullet, at index 2 after the
            // player and the fox, must aim at it.
            fox.setPos(0, 64, 10);
            GAME.level.entities.add(fox);
            String printed = cast(symbols.toArray(String[]::new)) + run("release", "tick 21");
            // The trailing space requires the id to end there, so a longer id starting with the
            // same text does not pass.
            assertTrue(printed.contains("spawned minecraft:" + type + " "), symbols + printed);
            if (type.equals("shulker_bullet"))
                assertSame(fox, ((ShulkerBullet) GAME.level.entities.get(2)).getTarget());
        });

        standStill();
        cast("self", "fire");
        run("tick 21");
        // Fire on the caster sets 200 fire ticks.
        assertEquals(200, player.getRemainingFireTicks());
        // Water goes one block above the player's feet: from (0, 64, 0) to (0, 65, 0). From (-0.5,
        // 64, -0.5) the block coordinates round down to (-1, 65, -1), not toward zero.
        assertTrue((cast("self", "water") + run("tick 21")).contains("block minecraft:water set at BlockPos[getX=0, getY=65, getZ=0]"));
        player.setPos(-0.5, 64, -0.5);
        assertTrue((cast("self", "water") + run("tick 21")).contains("block minecraft:water set at BlockPos[getX=-1, getY=65, getZ=-1]"));
        cast("self", "wind");
        run("tick 21");
        assertEquals("[slow_falling 0 for 600, speed 0 for 600, jump_boost 0 for 600]", player.getActiveEffects().toString());
        assertTrue((cast("self", "end") + run("tick 21")).contains("teleported to"));
        // A form with no element only plays a sound and spawns nothing.
        String none = cast("self") + run("release", "tick 21");
        assertTrue(none.contains("sound minecraft:entity.evoker.prepare_attack") && !none.contains("spawned"), none);
    }

    @Test
    void affectsChangeProjectilesAndTheCaster() {
        cast("smallProj", "multiply", "multiply", "multiply");
        run("release", "tick 21");
        // Three multiplies give 25 projectiles besides the player, each at its own position.
        assertEquals(25, GAME.level.entities.size() - 1, GAME.level.entities.toString());
        assertEquals(25, GAME.level.entities.stream().skip(1).map(Entity::position).distinct().count());

        standStill();
        cast("smallProj", "slow");
        run("release", "tick 21");
        assertEquals(1.5, GAME.level.entities.get(1).getDeltaMovement().z, 1e-6);

        standStill();
        cast("largeProj", "multiply", "fire");
        run("tick 21");
        // The explosion power is read through the mixin accessor; one multiply makes it 4.
        assertEquals(4, ((LargeFireballAccessor) GAME.level.entities.get(1)).explosionPower());

        standStill();
        cast("largeProj", "multiply", "wind");
        run("tick 21");
        // On a large wind projectile one multiply gives two entities.
        assertEquals(2, GAME.level.entities.size() - 1);

        standStill();
        cast("self", "multiply", "wind");
        // The packet consumer prints effect updates, so the amplifier 1 from multiply shows here.
        assertTrue(run("tick 21").contains("effect shown: speed 1 for 600"));
        assertTrue(player.getActiveEffects().stream().allMatch(effect -> effect.getAmplifier() == 1));
        // No standStill runs between these self casts, so effects and fire from one remain when
        // the next is checked.
        cast("self", "slow", "fire");
        run("tick 21");
        // Slow gives 300 fire ticks, against 200 with no affect.
        assertEquals(300, player.getRemainingFireTicks());
        cast("self", "fast", "end");
        run("tick 21");
        // After fast end, every active effect has 675 ticks left.
        assertEquals(List.of(675), player.getActiveEffects().stream().map(MobEffectInstance::getDuration).distinct().toList());
    }

    @Test
    void aFormMakesItsOwnEntityAndOneWithoutAnEntityCastsNothing() {
        // Builds spell objects directly, without the cast screen or the delay.
        SymbolStorage storage = new SymbolStorage(null);
        Spell self = new Spell(player, (FormSymbol) storage.symbol("self"), s -> s, 0);
        // Applying largeProj to a self spell makes the spell's first entity a thrown trident.
        assertInstanceOf(ThrownTrident.class, storage.symbol("largeProj").apply(self).spell()[0]);
        // A BLOCK form cast with no element adds no entity, so the level still holds only the
        // player.
        new Spell(player, new FormSymbol(null, Spell.ObjectType.BLOCK), s -> s, 0).cast(ElementSymbol.NONE);
        assertEquals(List.of(player), GAME.level.entities);
    }

    @Test
    void aDrawingWithoutAFormIsNoSpell() {
        // No symbol is drawn: 21 ticks pass, the key is pressed for a tick, a single click stands
        // for the drawing, then the key is released.
        String printed = run("release", "tick 21", "press", "tick", "click 40 40", "release", "tick");
        assertTrue(printed.contains("sound minecraft:entity.elder_guardian.curse"), printed);
        // A drawing with no form is expected to give this sound and 50 enchant particles.
        assertTrue(printed.contains("particles 50 SimpleParticleType[id=enchant]"), printed);
    }

    @Test
    void moreThanTwentyAffectsFeedTheCasterToTheVoid() {
        // One form and 21 fast affects, one more than twenty.
        String[] symbols = new String[22];
        symbols[0] = "smallProj";
        for (int i = 1; i < symbols.length; i++)
            symbols[i] = "fast";
        cast(symbols);
        String consumed = run("release", "tick");
        assertTrue(consumed.contains("action bar: Your spell grew too long"), consumed);
        // The caster is frozen, with base movement speed -1 and two effects of infinite duration
        // (-1).
        assertEquals(-1, player.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        assertEquals(2, player.getActiveEffects().stream().map(MobEffectInstance::getDuration).filter(duration -> duration == -1).count());

        // 31 more ticks bring the void message, a drop to y -32768 and speed restored to 0.1.
        String dropped = run("tick 31");
        assertTrue(dropped.contains("action bar: The void takes you."), dropped);
        assertEquals(-32768, player.getY());
        assertEquals(0.1, player.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        // The spell is consumed and never fires.
        assertFalse(run("tick 25").contains("spawned"));
    }

    @Test
    void aCasterWhoLeavesBeforeTheVoidIsTakenAndRestoredOnReturn() {
        String[] symbols = new String[22];
        Arrays.fill(symbols, "fast");
        symbols[0] = "smallProj";
        cast(symbols);
        run("release", "tick");
        // The player leaves; the one who comes back is a new player, with the same id and the
        // frozen attributes saved with it.
        ServerPlayer returned = new ServerPlayer(GAME.level);
        // The same UUID and the frozen speed make up the returning player. The post-tick event is
        // fired directly, outside the Game.
        returned.setUUID(player.getUUID());
        returned.connection = new ServerGamePacketListenerImpl(packet -> {});
        returned.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(-1);
        for (int i = 0; i < 31; i++)
            TickEvent.PLAYER_POST.invoker().tick(returned);
        assertEquals(-32768, returned.getY());
        assertEquals(0.1, returned.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        // The original player keeps the frozen speed, and standStill resets no attributes, so it
        // is restored here for later tests.
        player.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    @Test
    void waterOnAMultipliedLargeProjectileInRainLaunchesTheCaster() {
        // standStill turns rain off again before the next test.
        run("rain on");
        String printed = cast("largeProj", "multiply", "water") + run("tick 21");
        assertTrue(printed.contains("sound minecraft:item.trident.riptide_1"), printed);
        // No entity spawns; the riptide sound plays and the player is launched at 10 along z.
        assertEquals(Collections.singletonList(player), GAME.level.entities);
        assertEquals(10, player.getDeltaMovement().z, 1e-6);
    }
}
