// Stand-in for Minecraft's PackSource: only what the modpack calls.
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource f_10527_ = () -> "default";
    PackSource f_10528_ = () -> "world";
    PackSource f_10529_ = () -> "built-in";
    PackSource f_10530_ = () -> "server";

    String name();
}
