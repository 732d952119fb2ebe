// Stand-in for Minecraft's EntityType: an entity type's id, size and factory; create rebuilds an
// entity from what Entity.save wrote.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.ThrownSplashPotion;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.projectile.windcharge.BreezeWindCharge;
import net.minecraft.world.entity.projectile.windcharge.WindCharge;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;

public final class EntityType<T extends Entity> {
    /**
     * Types are looked up by id in this map, not in Minecraft's entity type registry.
     */
    private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();

    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, 0.6f, 1.8f);
    public static final EntityType<Fox> FOX = new EntityType<>("fox", Fox::new, 0.6f, 0.7f);
    public static final EntityType<Arrow> ARROW = new EntityType<>("arrow", Arrow::new, 0.5f, 0.5f);
    public static final EntityType<ThrownTrident> TRIDENT = new EntityType<>("trident", ThrownTrident::new, 0.5f, 0.5f);
    public static final EntityType<SmallFireball> SMALL_FIREBALL = new EntityType<>("small_fireball", SmallFireball::new, 0.3125f, 0.3125f);
    public static final EntityType<LargeFireball> FIREBALL = new EntityType<>("fireball", LargeFireball::new, 1f, 1f);
    public static final EntityType<DragonFireball> DRAGON_FIREBALL = new EntityType<>("dragon_fireball", DragonFireball::new, 1f, 1f);
    public static final EntityType<LlamaSpit> LLAMA_SPIT = new EntityType<>("llama_spit", LlamaSpit::new, 0.25f, 0.25f);
    public static final EntityType<ThrownSplashPotion> SPLASH_POTION = new EntityType<>("splash_potion", ThrownSplashPotion::new, 0.25f, 0.25f);
    public static final EntityType<ShulkerBullet> SHULKER_BULLET = new EntityType<>("shulker_bullet", ShulkerBullet::new, 0.3125f, 0.3125f);
    public static final EntityType<WindCharge> WIND_CHARGE = new EntityType<>("wind_charge", WindCharge::new, 0.3125f, 0.3125f);
    public static final EntityType<BreezeWindCharge> BREEZE_WIND_CHARGE = new EntityType<>("breeze_wind_charge", BreezeWindCharge::new, 0.3125f, 0.3125f);

    private final String id;
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(String id, EntityFactory<T> factory, float width, float height) {
        this.id = "minecraft:" + id;
        this.factory = factory;
        this.width = width;
        this.height = height;
        BY_ID.put(this.id, this);
    }

    public static Optional<Entity> create(ValueInput input, Level level, EntitySpawnReason reason) {
        return input.<String>read("id", null).map(BY_ID::get).filter(type -> type.factory != null).map(type -> {
            Entity entity = type.create(level);
            entity.load(input);
            return entity;
        });
    }

    private T create(Level level) {
        return factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
