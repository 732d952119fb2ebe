/*
 * Applies an optional spell transformation; a null replacer leaves the spell unchanged, so NONE,
 * with neither gesture nor replacer, returns every spell as it is.
 */
package ma.shaur.gsscs.spells.symbols;

import java.util.function.Function;

import ma.shaur.gsscs.spells.Spell;

import org.jetbrains.annotations.Nullable;

public class ElementSymbol extends AbstractSymbol {
    public static final ElementSymbol NONE = new ElementSymbol(null, null);

    public ElementSymbol(Recognizer.Gesture gesture, @Nullable Function<Spell, Spell> entityReplacer) {
        super(gesture, spell -> entityReplacer == null ? spell : entityReplacer.apply(spell));
    }
}
