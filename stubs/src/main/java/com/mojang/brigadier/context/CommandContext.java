// Stand-in for Mojang's brigadier's CommandContext: only what the modpack calls.
package com.mojang.brigadier.context;

public class CommandContext<T> {
}
