/*
 * Picks one of three transformations by the spell's object type when applied: caster, small
 * projectile or large projectile; INVALID and BLOCK spells pass through unchanged.
 */
package ma.shaur.gsscs.spells.symbols;

import java.util.function.Function;

import ma.shaur.gsscs.spells.Spell;

public class AffectSymbol extends AbstractSymbol {
    public AffectSymbol(Recognizer.Gesture gesture, Function<Spell, Spell> caster, Function<Spell, Spell> smallProj, Function<Spell, Spell> largeProj) {
        super(gesture, spell -> switch (spell.objectType()) {
            case CASTER -> caster.apply(spell);
            case SMALL_PROJ -> smallProj.apply(spell);
            case LARGE_PROJ -> largeProj.apply(spell);
            default -> spell;
        });
    }
}
