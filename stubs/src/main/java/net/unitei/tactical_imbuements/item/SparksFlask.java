// Stand-in for Tactical Imbuements's SparksFlask: only what the modpack calls.
package net.unitei.tactical_imbuements.item;

public class SparksFlask {
}
