// Stand-in for Minecraft's MutableComponent: a literal text or a translation key with arguments,
// followed by appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder();
        if (args == null) {
            builder.append(text);
        } else {
            Object[] strings = new Object[args.length];
            for (int i = 0; i < args.length; i++)
                strings[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
            // String.format throws on a bad pattern or too few arguments, while Minecraft accepts
            // only %s and %n$s forms and shows the raw key when one fails.
            builder.append(String.format(Language.getInstance().getOrDefault(text), strings));
        }
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
