// Stand-in for Mojang's DataFixerUpper's RecordCodecBuilder: only what the modpack calls.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder {
}
