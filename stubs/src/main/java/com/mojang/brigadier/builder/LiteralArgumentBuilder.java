// Stand-in for Mojang's brigadier's LiteralArgumentBuilder: only what the modpack calls.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder {
}
