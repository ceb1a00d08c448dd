// Stand-in for Tactical Imbuements's FlameFlaskItem: only what the modpack calls.
package net.unitei.tactical_imbuements.item;

public class FlameFlaskItem {
}
