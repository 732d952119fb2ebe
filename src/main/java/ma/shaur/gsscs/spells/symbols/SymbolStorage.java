/*
 * Keeps an ordered registry of named spell symbols and the behavior each one applies to a Spell.
 * Form symbols (self, smallProj, largeProj) carry only an object type. Affect symbols carry three
 * functions: the first changes the caster, and the other two change the spell's entities. Element
 * symbols switch on the spell's object type and either act on the caster or replace each entity
 * slot with a new projectile. Every function takes a Spell and returns either that same Spell
 * after changing it or a new one built with withSpell. Gestures are attached once all symbols
 * exist, and they can be read back or replaced later by name.
 */
package ma.shaur.gsscs.spells.symbols;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import ma.shaur.gsscs.mixin.LargeFireballAccessor;
import ma.shaur.gsscs.spells.Spell;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.ThrownSplashPotion;
import net.minecraft.world.entity.projectile.windcharge.BreezeWindCharge;
import net.minecraft.world.entity.projectile.windcharge.WindCharge;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.Vec3;

public class SymbolStorage {

	/**
	 * Used by formSymbols and affectAndElementSymbols to split the registry by symbol class.
	 */
	private static Predicate<AbstractSymbol> FORM_SYMBOLS = s -> s instanceof FormSymbol;
	private static Predicate<AbstractSymbol> AFFECT_SYMBOLS = s -> s instanceof AffectSymbol;
	private static Predicate<AbstractSymbol> ELEMENT_SYMBOLS = s -> s instanceof ElementSymbol;

	/**
	 * Insertion order is kept, so every listing follows registration order: self, smallProj,
	 * largeProj, fast, slow, multiply, fire, water, wind, end.
	 */
	private Map<String, AbstractSymbol> symbols = new LinkedHashMap<>();

	/**
	 * Each symbol is built with a null gesture; the gestures map, when it is not null, fills them
	 * in at the end.
	 */
	public SymbolStorage(Map<String, Recognizer.Gesture> gestures) {
		symbols.put("self", new FormSymbol(null, Spell.ObjectType.CASTER));
		symbols.put("smallProj", new FormSymbol(null, Spell.ObjectType.SMALL_PROJ));
		symbols.put("largeProj", new FormSymbol(null, Spell.ObjectType.LARGE_PROJ));
		// For fast, the first function shortens the caster's effects and burning, the second
		// doubles the entities' speed, and the third also handles splash potions.
		symbols.put("fast", new AffectSymbol(null, (s) -> {
			LivingEntity caster = s.caster();
			// Scaling by 0.75 shortens each active effect; for example, 400 ticks of fire become
			// 300. The scaled effect replaces the old one, since a merge would keep the longer.
			caster.getActiveEffects().forEach((effect) -> caster.forceAddEffect(effect.withScaledDuration(0.75f), null));
            // The fire time is truncated to an int, so 101 ticks become 75.
            if (caster.isOnFire()) {
                caster.setRemainingFireTicks((int) (caster.getRemainingFireTicks() * 0.75f));
            }
            return s;
		}, (s) -> {
			for (Entity ent : s.spell()) {
				ent.setDeltaMovement(ent.getDeltaMovement().multiply(2, 2, 2));
			}
            return s;
		}, (s) -> {
			int length = s.spell().length;
            if (s.caster().isAutoSpinAttack()) {
            	s.caster().addDeltaMovement(Vec3.directionFromRotation(s.caster().getRotationVector()));
            }
            System.out.println(s.caster().isAutoSpinAttack());
            System.out.println(s.caster().getDeltaMovement());
            // An empty spell returns here, before the array is indexed.
            if (length == 0) return s;
            // The middle slot is length / 2, so index 4 of 9 entities or index 0 of 1.
            Entity center = s.spell()[length / 2];
            if (center instanceof ThrownSplashPotion centerPotion) {
            	List<MobEffectInstance> amplified = new ArrayList<>();
            	// The center potion's effects are collected with their durations scaled by 0.75,
            	// and that one list is then given to every potion.
            	centerPotion.getItem().get(DataComponents.POTION_CONTENTS).forEachEffect((e) -> {
            		amplified.add(e);
            	}, 0.75f);
            	for (Entity e : s.spell()) {
            		if (e instanceof ThrownSplashPotion potion) {
            			// Every splash potion in the spell takes the center potion's scaled
            			// effects, which replaces its own. The potion id and color are left empty.
            			potion.getItem().set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(), amplified, Optional.empty()));
            		}
            	}
            	return s;
            }
            // When the center entity is not a splash potion, this falls back to the same doubling
            // that the second function does.
            for (Entity ent : s.spell()) {
            	ent.setDeltaMovement(ent.getDeltaMovement().multiply(2, 2, 2));
            }
            return s;
		}));
		// Slow mirrors fast with a longer factor of 1.5 for effects and a factor of 0.5 for speed.
		// Here a plain addEffect is enough because the scaled effect is the longer one.
		symbols.put("slow", new AffectSymbol(null, (s) -> {
			LivingEntity caster = s.caster();
			caster.getActiveEffects().forEach((effect) -> caster.addEffect(effect.withScaledDuration(1.5f)));
            if (caster.isOnFire()) {
                // For example, 100 ticks of fire become 150.
                caster.setRemainingFireTicks((int) (caster.getRemainingFireTicks() * 1.5f));
            }
            // A spinning caster keeps only 75% of its current velocity.
            if (caster.isAutoSpinAttack()) {
            	caster.setDeltaMovement(caster.getDeltaMovement().multiply(0.75, 0.75, 0.75));
            }
            return s;
		}, (s) -> {
			for (Entity ent : s.spell()) {
				// Each entity's velocity is halved, so (2, 0, 4) becomes (1, 0, 2).
				ent.setDeltaMovement(ent.getDeltaMovement().multiply(0.5, 0.5, 0.5));
			}
            return s;
		}, (s) -> {
			int length = s.spell().length;
            if (s.caster().isAutoSpinAttack()) {
            	s.caster().addDeltaMovement(Vec3.directionFromRotation(s.caster().getRotationVector()));
            }
            System.out.println(s.caster().isAutoSpinAttack());
            System.out.println(s.caster().getDeltaMovement());
            if (length == 0) return s;
            Entity center = s.spell()[length / 2];
            // Potions here get the center's effects stretched to 1.5 times their duration instead
            // of shortened.
            if (center instanceof ThrownSplashPotion centerPotion) {
            	List<MobEffectInstance> amplified = new ArrayList<>();
            	centerPotion.getItem().get(DataComponents.POTION_CONTENTS).forEachEffect((e) -> {
            		amplified.add(e);
            	}, 1.5f);
            	for (Entity e : s.spell()) {
            		if (e instanceof ThrownSplashPotion potion) {
            			potion.getItem().set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(), amplified, Optional.empty()));
            		}
            	}
            	return s;
            }
            for (Entity ent : s.spell()) {
            	ent.setDeltaMovement(ent.getDeltaMovement().multiply(0.5, 0.5, 0.5));
            }
            return s;
		}));
		// Multiply raises the amplifier of each caster effect by one and keeps its duration and
		// display flags, so Speed at amplifier 0 becomes amplifier 1.
		symbols.put("multiply", new AffectSymbol(null, (s) -> {
			for (MobEffectInstance e : s.caster().getActiveEffects()) {
				s.caster().addEffect(new MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier() + 1, e.isAmbient(), e.isVisible(), e.showIcon()));
			}
            return s;
		}, (s) -> multiplyGeneric(s), (s) -> {
			int length = s.spell().length;
            if (length == 0) return s;
			var entity = s.spell()[length / 2];
            if (entity instanceof ThrownSplashPotion centerPotion) {
            	List<MobEffectInstance> amplified = new ArrayList<>();
            	centerPotion.getItem().get(DataComponents.POTION_CONTENTS).forEachEffect((e) -> {
            		// Each effect keeps its duration, since the scale is 1, and gains one
            		// amplifier level.
            		amplified.add(new MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier() + 1, e.isAmbient(), e.isVisible(), e.showIcon()));
            	}, 1f);
            	for (Entity e : s.spell()) {
            		if (e instanceof ThrownSplashPotion potion) {
            			potion.getItem().set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(), amplified, Optional.empty()));
            		}
            	}
            	return s;
            } else if (entity instanceof LargeFireball) {
            	for (Entity e : s.spell()) {
            		if (e instanceof LargeFireballAccessor lfe) {
            			lfe.explosionPower(lfe.explosionPower() + 1);
            		}
            	}
            	return s;
            } else if (entity instanceof BreezeWindCharge) {
            	Entity[] e = s.spell();
            	e = new Entity[(int)Math.ceil(e.length * 1.5)];
            	System.arraycopy(s.spell(), 0, e, 0, s.spell().length);
            	// The extra charges are placed at the center charge's position with its velocity
            	// and are owned by the caster.
            	for (int i = s.spell().length; i < e.length; i++) {
            		e[i] = new BreezeWindCharge(EntityType.BREEZE_WIND_CHARGE, s.caster().level());
            		((Projectile)e[i]).setOwner(s.caster());
            		e[i].teleportTo(entity.getX(), entity.getY(), entity.getZ());
            		e[i].setDeltaMovement(entity.getDeltaMovement());
            	}
            	// Only this branch and multiplyGeneric return a new Spell; the other branches
            	// return the one they changed.
            	return s.withSpell(e);
            } else {
            	return multiplyGeneric(s);
            }
            
		}));
		// Fire burns the caster for 200 ticks, or swaps each projectile slot for a fireball aimed
		// along the caster's look and raised by its eye height.
		symbols.put("fire", new ElementSymbol(null, (s) -> {
            switch (s.objectType()) {
                case CASTER -> s.caster().igniteForTicks(200);
                case SMALL_PROJ -> {
                    for (int i = 0; i < s.spell().length; i++) {
                        s.spell()[i] = new SmallFireball(s.spell()[i].level(), s.caster(), Vec3.directionFromRotation(s.caster().getRotationVector()));
                        s.spell()[i].teleportRelative(0, s.caster().getEyeHeight(), 0);
                    }
                }
                case LARGE_PROJ -> {
                    for (int i = 0; i < s.spell().length; i++) {
                        // Large fireballs are created with an explosion power of 3.
                        s.spell()[i] = new LargeFireball(s.spell()[i].level(), s.caster(), Vec3.directionFromRotation(s.caster().getRotationVector()), 3);
                        s.spell()[i].teleportRelative(0, s.caster().getEyeHeight(), 0);
                    }
                }
            };
            return s;
		}));
		// Water acts in one of three ways: it places water at the caster, turns small projectiles
		// into llama spit, or turns large projectiles into splash potions or a riptide launch.
		symbols.put("water", new ElementSymbol(null, (s) -> {
            switch (s.objectType()) {
                case CASTER -> {
                	Vec3 vec = s.caster().getEyePosition();
                    // The water fills the block that holds the eyes.
                    s.caster().level().setBlockAndUpdate(BlockPos.containing(vec.x, vec.y, vec.z), Blocks.WATER.defaultBlockState());
                }
                case SMALL_PROJ -> {
                	
                    for (int i = 0; i < s.spell().length; i++) {
                    	// Momentum and position are read first because the slot is overwritten on
                    	// the next line.
                    	Vec3 momentum = s.spell()[i].getDeltaMovement();
                    	Vec3 vec3 = s.spell()[i].position();
                        s.spell()[i] = new LlamaSpit(EntityType.LLAMA_SPIT, s.caster().level());
                        ((Projectile)s.spell()[i]).setOwner(s.caster());
                        
                        s.spell()[i].teleportTo(vec3.x, vec3.y, vec3.z);
                        
                        s.spell()[i].setDeltaMovement(momentum);
                    }
                }
                case LARGE_PROJ -> {
                	// A player in water or rain is launched like a riptide trident instead of throwing potions
                	if (s.caster().isInWaterOrRain() && s.caster() instanceof Player player) {
                		// The push is the look direction times 10. The spin lasts 20 ticks with a
                		// strength of 8, and a grounded player is first lifted by 1.2 blocks so
                		// the spin starts in the air.
                		player.push(Vec3.directionFromRotation(player.getRotationVector()).multiply(10, 10, 10));
                		player.startAutoSpinAttack(20, 8.0F, player.getMainHandItem());
                		if (player.onGround()) {
                			player.move(MoverType.SELF, new Vec3(0.0, 1.1999999284744263, 0.0));
                		}
                		player.level().playSound(null, player, SoundEvents.TRIDENT_RIPTIDE_1.value(), SoundSource.PLAYERS, 1.0F, 1.0F);
                		System.out.println(s.caster().isAutoSpinAttack());
                        System.out.println(s.caster().getDeltaMovement());
                        System.out.println(s.caster().hasImpulse);
                        // No entities are passed to withSpell, so this branch throws no potions.
                        return s.withSpell();
                	}
                	ItemStack itemStack = new ItemStack(Items.SPLASH_POTION);
                	// Every potion is filled with copies of the caster's active effects and all
                	// potions share this one stack.
                	itemStack.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(), s.caster().getActiveEffects().stream().map(MobEffectInstance::new).collect(Collectors.toList()), Optional.empty()));
                	
                    for (int i = 0; i < s.spell().length; i++) {
                        // Each potion leaves from the caster with the unit look vector as its
                        // velocity.
                        s.spell()[i] = new ThrownSplashPotion(s.spell()[i].level(), s.caster(), itemStack);
                        s.spell()[i].setDeltaMovement(Vec3.directionFromRotation(s.caster().getRotationVector()));
                    }
                }
            };
            return s;
		}));
		// Wind gives the caster 600 ticks each of slow falling, speed and jump boost, all at
		// amplifier 0, or else turns the projectiles into wind charges.
		symbols.put("wind", new ElementSymbol(null, (s) -> {
            switch (s.objectType()) {
                case CASTER -> {
                	s.caster().addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 600, 0));
                	s.caster().addEffect(new MobEffectInstance(MobEffects.SPEED, 600, 0));
                	s.caster().addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 600, 0));
                }
                case SMALL_PROJ -> {
                	
                    // Small projectiles become wind charges that keep the old entity's position
                    // and velocity and are owned by the caster.
                    for (int i = 0; i < s.spell().length; i++) {
                    	Vec3 momentum = s.spell()[i].getDeltaMovement();
                    	Vec3 vec3 = s.spell()[i].position();
                        s.spell()[i] = new WindCharge(s.spell()[i].level(), vec3.x, vec3.y, vec3.z, Vec3.directionFromRotation(s.caster().getRotationVector()));
                        ((Projectile)s.spell()[i]).setOwner(s.caster());
                        s.spell()[i].setDeltaMovement(momentum);
                    }
                }
                case LARGE_PROJ -> {
                	
                    // Large projectiles become breeze wind charges, moved to the old entity's spot
                    // and given its velocity.
                    for (int i = 0; i < s.spell().length; i++) {
                    	Vec3 vec3 = s.spell()[i].position();
                    	Vec3 momentum = s.spell()[i].getDeltaMovement();
                    	s.spell()[i] = new BreezeWindCharge(EntityType.BREEZE_WIND_CHARGE, s.caster().level());
                        ((Projectile)s.spell()[i]).setOwner(s.caster());
                        s.spell()[i].teleportTo(vec3.x, vec3.y, vec3.z);
                        s.spell()[i].setDeltaMovement(momentum);
                    }
                }
            };
            return s;
		}));
		symbols.put("end", new ElementSymbol(null, (s) -> {
            switch (s.objectType()) {
                case CASTER -> {
                	// Random teleport around the caster, like eating a chorus fruit
                	LivingEntity caster = s.caster();
                	// There are up to 16 tries, each within 8 blocks either way on every axis. Y
                	// is clamped between the level's minimum and minimum + logical height − 1, and
                	// the loop stops at the first success.
                	for (int i = 0; i < 16; i++) {
                        double x = caster.getX() + (caster.getRandom().nextDouble() - 0.5) * 16.0D;
                        double y = Mth.clamp(caster.getY() + (caster.getRandom().nextDouble() - 0.5) * 16.0D, caster.level().getMinY(), caster.level().getMinY() + ((ServerLevel)caster.level()).getLogicalHeight() - 1);
                        double z = caster.getZ() + (caster.getRandom().nextDouble() - 0.5) * 16.0D;
                        // A riding caster is dismounted before each try so that it can move on its
                        // own.
                        if (caster.isPassenger()) {
                           caster.stopRiding();
                        }

                        // The position before the jump is kept so the teleport game event is
                        // reported where the caster left from.
                        Vec3 vec3 = caster.position();
                        if (caster.randomTeleport(x, y, z, true)) {
                           caster.level().gameEvent(GameEvent.TELEPORT, vec3, GameEvent.Context.of(caster));
                           SoundEvent soundEvent;
                           SoundSource soundSource;
                           // A fox caster gets the fox teleport sound in the neutral category; any
                           // other caster gets the chorus fruit sound in the players category.
                           if (caster instanceof Fox) {
                              soundEvent = SoundEvents.FOX_TELEPORT;
                              soundSource = SoundSource.NEUTRAL;
                           } else {
                              soundEvent = SoundEvents.CHORUS_FRUIT_TELEPORT;
                              soundSource = SoundSource.PLAYERS;
                           }

                           caster.level().playSound(null, caster.getX(), caster.getY(), caster.getZ(), soundEvent, soundSource);
                           // Fall distance is cleared so the drop from a higher spot deals no
                           // damage.
                           caster.resetFallDistance();
                           return s;
                        }
                	}
                	return s;
                }
                case SMALL_PROJ -> {
                	// Nearest visible living entity in the looking direction becomes the bullets' target
                	Entity target = null;
                	double minDist = Double.MAX_VALUE;
                	// The caster's box is stretched 64 blocks along its look direction. The caster
                	// itself and entities out of its line of sight are skipped, and squared
                	// distances are enough to compare which is nearest.
                	for (Entity entity : s.caster().level().getEntitiesOfClass(LivingEntity.class, s.caster().getBoundingBox().expandTowards(Vec3.directionFromRotation(s.caster().getRotationVector()).multiply(64, 64, 64)))) {
                		if (s.caster() != entity && s.caster().hasLineOfSight(entity)) {
                			double dist = s.caster().position().distanceToSqr(entity.position());
                			if (dist < minDist) {
                				target = entity;
                				minDist = dist;
                			}
                		}
                	}
                	for (int i = 0; i < s.spell().length; i++) {
                		// When nothing qualifies, the target stays null. Each bullet starts from
                		// the caster on the axis of its facing direction.
                		s.spell()[i] = new ShulkerBullet(s.spell()[i].level(), s.caster(), target, s.caster().getDirection().getAxis());
                	}
                }
                case LARGE_PROJ -> {
                	
                    for (int i = 0; i < s.spell().length; i++) {
                        // Large projectiles become dragon fireballs aimed along the caster's look.
                        s.spell()[i] = new DragonFireball(s.spell()[i].level(), s.caster(), Vec3.directionFromRotation(s.caster().getRotationVector()));
                    }
                }
            };
            return s;
		}));
		
		// This runs last because gestures only sets a gesture on symbols that are already
		// registered.
		if (gestures != null)
			gestures(gestures);
	}

	// Copies the center entity of the spell so that the spell grows into a larger square formation around the original entities
	private static Spell multiplyGeneric(Spell spell) {
		// The center entity is saved once and rebuilt from that data for every copy. The spell
		// must hold at least one entity; a length of 1, of 3, or of a perfect square picks the
		// layout.
		int length = spell.spell().length;
		Entity entity = spell.spell()[length / 2];
		ProblemReporter.Collector collector = new ProblemReporter.Collector();
		TagValueOutput output = TagValueOutput.createWithoutContext(collector);
		entity.save(output);
        // Pickup is stored as disallowed, so any arrow copies cannot be picked up.
        output.store("pickup", AbstractArrow.Pickup.LEGACY_CODEC, AbstractArrow.Pickup.DISALLOWED);
        // This one input is read again for each EntityType.create call.
        ValueInput input = TagValueInput.create(collector, entity.level().registryAccess(), output.buildResult());
        // A single entity becomes a row of three, with one copy a block to each side.
        if (length == 1) {
        	Entity copy1 = EntityType.create(input, entity.level(), EntitySpawnReason.EVENT).get();
        	Entity copy2 = EntityType.create(input, entity.level(), EntitySpawnReason.EVENT).get();
        	copy1.setDeltaMovement(entity.getDeltaMovement());
        	copy2.setDeltaMovement(entity.getDeltaMovement());
        	// Each copy gets a fresh random UUID, since the saved data carries the original's
        	// UUID.
        	copy1.setUUID(Mth.createInsecureUUID(copy1.getRandom()));
        	copy2.setUUID(Mth.createInsecureUUID(copy2.getRandom()));
        	// Pitch 0 and yaw + 90 give a horizontal unit vector at a right angle to the entity's
        	// heading.
        	Vec3 horizontal = Vec3.directionFromRotation(0, entity.getYRot() + 90);
        	copy1.teleportRelative(horizontal.x, horizontal.y, horizontal.z);
        	copy2.teleportRelative(-horizontal.x, -horizontal.y, -horizontal.z);
        	return spell.withSpell(copy1, entity, copy2);
        } else if (length == 3) {
        	Entity[] entities = new Entity[9];
        	for (int i = 0; i < 3; i++) {
        		entities[     i] = EntityType.create(input, entity.level(), EntitySpawnReason.EVENT).get();
        		entities[3 + i] = spell.spell()[i];
        		entities[6 + i] = EntityType.create(input, entity.level(), EntitySpawnReason.EVENT).get();
        		entities[     i].setDeltaMovement(entity.getDeltaMovement());
        		entities[6 + i].setDeltaMovement(entity.getDeltaMovement());
        		entities[     i].setUUID(Mth.createInsecureUUID(entities[     i].getRandom()));
                entities[6 + i].setUUID(Mth.createInsecureUUID(entities[6 + i].getRandom()));
            	Vec3 horizontal = Vec3.directionFromRotation(0, entity.getYRot() + 90);
            	// Scaling by i − 1 places the three columns at offsets −1, 0 and +1.
            	horizontal = horizontal.multiply(i - 1, i - 1, i - 1);
            	// Adding 90 to the pitch gives a unit vector at a right angle to the look
            	// direction, in its vertical plane.
            	Vec3 vertical = Vec3.directionFromRotation(entity.getXRot() + 90, entity.getYRot());
        		entities[     i].teleportRelative(vertical.x + horizontal.x, vertical.y + horizontal.y, vertical.z + horizontal.z);
        		entities[6 + i].teleportRelative(-vertical.x + horizontal.x, -vertical.y + horizontal.y, -vertical.z + horizontal.z);
        	}
        	return spell.withSpell(entities);
        } else {
        	// A square of side k becomes side k + 2 with a ring of copies around it. For 9
        	// entities, newSide is 5, the array holds 25, padding is 8 and halfPadding is 4.
        	int sqrt = (int)Math.sqrt(length);
        	int newSide = sqrt + 2;
        	int halfSide = newSide / 2;
        	Entity[] entities = new Entity[newSide * newSide];
        	
        	// Padding is the number of copies placed before the originals and again after them,
        	// and halfPadding is the number placed along each edge.
        	int padding = (entities.length - length) / 2;
        	int halfPadding = padding / 2;
        	
        	// The originals keep their order in the middle of the array, at indices 8–16 when
        	// there are 9 of them.
        	System.arraycopy(spell.spell(), 0, entities, padding, length);

        	Vec3 horizontal = Vec3.directionFromRotation(0, entity.getYRot() + 90);
        	Vec3 vertical = Vec3.directionFromRotation(entity.getXRot() + 90, entity.getYRot());
        	// The walk starts at the corner that is halfSide steps along both axes, which is (2,
        	// 2) for the 3×3 case.
        	Vec3 shift = Vec3.ZERO.add(horizontal.multiply(halfSide, halfSide, halfSide)).add(vertical.multiply(halfSide, halfSide, halfSide));
        	
        	// The axes are negated so the first edge runs back across the top and the second runs
        	// down the side: (2,2), (1,2), (0,2), (−1,2), then (−2,2) to (−2,−1).
        	horizontal = horizontal.multiply(-1, -1, -1);
        	vertical = vertical.multiply(-1, -1, -1);
        	
        	for (int i = 0;                  i <             halfPadding; i++) {
        		entities[i] = EntityType.create(input, entity.level(), EntitySpawnReason.EVENT).get();
        		entities[i].setDeltaMovement(entity.getDeltaMovement());
                entities[i].setUUID(Mth.createInsecureUUID(entities[0].getRandom()));
                entities[i].teleportRelative(shift.x, shift.y, shift.z);
                shift = shift.add(horizontal);
        	}
        	for (int i = halfPadding;        i <          padding; i++) {
        		entities[i] = EntityType.create(input, entity.level(), EntitySpawnReason.EVENT).get();
        		entities[i].setDeltaMovement(entity.getDeltaMovement());
                entities[i].setUUID(Mth.createInsecureUUID(entities[0].getRandom()));
                entities[i].teleportRelative(shift.x, shift.y, shift.z);
                shift = shift.add(vertical);
        	}
        	
        	// The axes are flipped back so the last two edges close the ring: (−2,−2) to (1,−2),
        	// then (2,−2) to (2,1).
        	horizontal = horizontal.multiply(-1, -1, -1);
        	vertical = vertical.multiply(-1, -1, -1);
        	
        	for (int i =  length + padding; i < entities.length - halfPadding; i++) {
        		entities[i] = EntityType.create(input, entity.level(), EntitySpawnReason.EVENT).get();
        		entities[i].setDeltaMovement(entity.getDeltaMovement());
                entities[i].setUUID(Mth.createInsecureUUID(entities[0].getRandom()));
                entities[i].teleportRelative(shift.x, shift.y, shift.z);
                shift = shift.add(horizontal);
        	}
        	for (int i = entities.length - halfPadding; i < entities.length;               i++) {
        		entities[i] = EntityType.create(input, entity.level(), EntitySpawnReason.EVENT).get();
        		entities[i].setDeltaMovement(entity.getDeltaMovement());
                entities[i].setUUID(Mth.createInsecureUUID(entities[0].getRandom()));
                entities[i].teleportRelative(shift.x, shift.y, shift.z);
                shift = shift.add(vertical);
        	}
        	
        	return spell.withSpell(entities);
        }
	}

	/**
	 * Names that match no symbol are ignored, and symbols missing from the map keep their current
	 * gesture.
	 */
	public void gestures(Map<String, Recognizer.Gesture> gestures) {
    	for (String name : gestures.keySet()) {
    		if (symbols.containsKey(name)) symbols.get(name).setGesture(gestures.get(name));
    	}
    }

	public Map<String, Recognizer.Gesture> gestures() {
		// Every registered name maps to the gesture its symbol holds now; the map returned by
		// Collectors.toMap has no guaranteed order.
		return symbols.keySet().stream().collect(Collectors.toMap(name -> name, name -> symbols.get(name).getGesture()));
	}

	public AbstractSymbol symbol(String id) {
		// An unknown id gives null.
		return symbols.get(id);
	}

	public Map<String, AbstractSymbol> symbols() {
		// Callers get a copy of the map, so adding or removing keys does not change the registry,
		// though the symbol objects are shared with it.
		return new LinkedHashMap<>(symbols);
	}

	public List<Map.Entry<String, AbstractSymbol>> formSymbols() {
		// These are the form symbols in registration order: self, smallProj and largeProj.
		return symbols.entrySet().stream().filter(s -> FORM_SYMBOLS.test(s.getValue())).collect(Collectors.toList());
	}

	public List<Map.Entry<String, AbstractSymbol>> affectAndElementSymbols() {
		// These are the affect and element symbols together in registration order, from fast
		// through end.
		return symbols.entrySet().stream().filter(s -> AFFECT_SYMBOLS.or(ELEMENT_SYMBOLS).test(s.getValue())).collect(Collectors.toList());
	}
}
