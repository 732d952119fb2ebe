/*
 * Wraps a spell transformation as a Function together with a gesture: apply delegates unchanged to
 * the affect given at construction, while the gesture can be replaced later through setGesture.
 */
package ma.shaur.gsscs.spells.symbols;

import java.util.function.Function;

import ma.shaur.gsscs.spells.Spell;

public abstract class AbstractSymbol implements Function<Spell, Spell> {
    private Recognizer.Gesture gesture;
    private final Function<Spell, Spell> affect;

    protected AbstractSymbol(Recognizer.Gesture gesture, Function<Spell, Spell> affect) {
        this.gesture = gesture;
        this.affect = affect;
    }

    @Override
    public Spell apply(Spell spell) {
        return affect.apply(spell);
    }

    public Recognizer.Gesture getGesture() {
        return gesture;
    }

    public void setGesture(Recognizer.Gesture gesture) {
        this.gesture = gesture;
    }
}
