/*
 * Models a spell as an immutable record that is rebuilt at each step: object and affect swap the
 * form or chain another effect and count a mutation, while withSpell only swaps the entities. On
 * cast, the form symbol creates the entities first, then the element and then the chained effects
 * transform the spell. Each resulting non-null entity is then added to the caster's level, unless
 * the form targets the caster. ObjectType supplies the entity factory for each form.
 */
package ma.shaur.gsscs.spells;

import java.util.function.Function;

import ma.shaur.gsscs.spells.symbols.ElementSymbol;
import ma.shaur.gsscs.spells.symbols.FormSymbol;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * @param spell The entities that will be created and sent to the world.
 * @param affects What will happen to the casted entity.
 * @param mutations How many times the entity was mutated.
 */
public record Spell(LivingEntity caster, FormSymbol formSymbol, Function<Spell, Spell> affects, int mutations, @Nullable Entity... spell) {
    public Spell object(FormSymbol formSymbol) {
        return new Spell(caster, formSymbol, affects, 1 + mutations, spell);
    }

    public Spell affect(Function<Spell, Spell> affect) {
        // andThen runs earlier effects first, so effects apply in the order they were added.
        return new Spell(caster, formSymbol, this.affects.andThen(affect), 1 + mutations, spell);
    }

    public Spell withSpell(@Nullable Entity... spell) {
        return new Spell(caster, formSymbol, affects, mutations, spell);
    }

    public void cast(ElementSymbol element) {
        // compose applies right to left, so this evaluates affects(element(form(this))): the form
        // builds the entities before the element or any effect sees them.
        Spell affected = affects.compose(element).compose(formSymbol).apply(this);
        // For CASTER the entity is the caster itself, which already lives in its level, so nothing
        // is added.
        if (affected.objectType() != ObjectType.CASTER) {
            for (Entity entity : affected.spell) {
                // A form without a factory holds a null entity, which adds nothing.
                if (entity != null)
                    caster.level().addFreshEntity(entity);
            }
        }
    }

    public ObjectType objectType() {
        return formSymbol == null ? ObjectType.INVALID : formSymbol.objectType();
    }

    @Nullable
    public Entity[] spell() {
        return spell;
    }

    public enum ObjectType {
        INVALID(null),
        CASTER(caster -> caster),
        SMALL_PROJ(caster -> initVelocity(caster, new Arrow(caster.level(), caster, ItemStack.EMPTY, null))),
        LARGE_PROJ(caster -> initVelocity(caster, new ThrownTrident(caster.level(), caster, ItemStack.EMPTY))),
        BLOCK(null);

        private final EntityFactory<? extends Entity> defaultMaker;

        ObjectType(EntityFactory<? extends Entity> defaultMaker) {
            this.defaultMaker = defaultMaker;
        }

        public Entity createEntity(LivingEntity caster) {
            // INVALID and BLOCK have no factory, so they yield null.
            return defaultMaker == null ? null : defaultMaker.create(caster);
        }

        private static Entity initVelocity(LivingEntity caster, Projectile projectile) {
            Vec3 look = Vec3.directionFromRotation(caster.getXRot(), caster.getYRot());
            projectile.setXRot(caster.getXRot());
            projectile.setYRot(caster.getYRot());
            // The look vector is scaled by 3 on every axis, giving the projectile a speed of 3
            // along the caster's facing direction.
            projectile.setDeltaMovement(look.multiply(3, 3, 3));
            return projectile;
        }
    }

    private interface EntityFactory<T extends Entity> {
        T create(LivingEntity caster);
    }
}
