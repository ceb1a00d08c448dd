// Stand-in for Mojang's brigadier's Suggestions: only what the modpack calls.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    public Suggestions(List<String> list) {
    }
}
