// Stand-in for Mojang's brigadier's CommandDispatcher: only what the modpack calls.
package com.mojang.brigadier;

public class CommandDispatcher<T> {
}
