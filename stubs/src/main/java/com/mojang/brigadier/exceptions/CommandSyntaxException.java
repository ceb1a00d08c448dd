// Stand-in for Mojang's brigadier's CommandSyntaxException: only what the modpack calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException {
}
