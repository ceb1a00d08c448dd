// Stand-in for Mojang's brigadier's StringArgumentType: only what the modpack calls.
package com.mojang.brigadier.arguments;

public class StringArgumentType {
}
