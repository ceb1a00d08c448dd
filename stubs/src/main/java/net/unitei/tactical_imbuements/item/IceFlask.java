// Stand-in for Tactical Imbuements's IceFlask: only what the modpack calls.
package net.unitei.tactical_imbuements.item;

public class IceFlask {
}
