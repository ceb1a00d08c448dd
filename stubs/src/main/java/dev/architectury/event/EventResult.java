// Stand-in for Architectury's EventResult: only what the modpack calls.
package dev.architectury.event;

/** What an event listener answers: here only "pass on to the next listener". */
public final class EventResult {
    private static final EventResult PASS = new EventResult();

    private EventResult() {
    }

    public static EventResult pass() {
        return PASS;
    }
}
