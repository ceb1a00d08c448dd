// Stand-in for Apotheosis's Adventure: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure;

public class Adventure {
    public static class Items {
    }
}
