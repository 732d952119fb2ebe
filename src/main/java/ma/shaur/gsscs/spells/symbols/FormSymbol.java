/*
 * Creates the entity for its object type: apply copies the spell's other fields and mutation
 * count, replacing the entities with one entity built for the caster, which may be null.
 */
package ma.shaur.gsscs.spells.symbols;

import ma.shaur.gsscs.spells.Spell;

public class FormSymbol extends AbstractSymbol {
    private final Spell.ObjectType objectType;

    public FormSymbol(Recognizer.Gesture gesture, Spell.ObjectType objectType) {
        super(
                gesture,
                spell -> new Spell(spell.caster(), spell.formSymbol(), spell.affects(), spell.mutations(), objectType.createEntity(spell.caster()))
        );
        this.objectType = objectType;
    }

    public Spell.ObjectType objectType() {
        return objectType;
    }
}
