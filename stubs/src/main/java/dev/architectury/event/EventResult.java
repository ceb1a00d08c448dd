// Stand-in for Architectury's EventResult: only what the modpack calls.
package dev.architectury.event;

public class EventResult {
}
