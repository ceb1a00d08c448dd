// Stand-in for DataFixerUpper's Codec: only what the modpack calls.
package com.mojang.serialization;

/** Turns values into data and back; the stand-in only carries the value maker of a record codec. */
public interface Codec<A> {
}
