// Stand-in for Forge's Event: only what the modpack calls.
package net.minecraftforge.eventbus.api;

public class Event {
    public static class Result {
    }
}
