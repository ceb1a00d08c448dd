// Stand-in for ArcQuest's DialogueText: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/** A line of dialogue: a literal string or a translation key with arguments. */
public record DialogueText(String literalText, String translationKey, List<DialogueArg> args) {
    public static DialogueText literal(String text) {
        return new DialogueText(text, null, List.of());
    }

    public static DialogueText translatable(String key) {
        return new DialogueText(null, key, List.of());
    }

    public static DialogueText translatable(String key, DialogueArg... args) {
        return new DialogueText(null, key, List.of(args));
    }

    /** An argument resolved against the running dialogue when the line is shown. */
    public record DialogueArg(Function<DialogueContext, Component> resolver) {
        public static DialogueArg of(Function<DialogueContext, Component> resolver) {
            return new DialogueArg(resolver);
        }
    }
}
