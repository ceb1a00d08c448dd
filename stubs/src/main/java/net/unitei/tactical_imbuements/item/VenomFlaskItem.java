// Stand-in for Tactical Imbuements's VenomFlaskItem: only what the modpack calls.
package net.unitei.tactical_imbuements.item;

public class VenomFlaskItem {
}
