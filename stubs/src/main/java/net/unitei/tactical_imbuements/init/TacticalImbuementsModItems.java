// Stand-in for Tactical Imbuements's TacticalImbuementsModItems: only what the modpack calls.
package net.unitei.tactical_imbuements.init;

public class TacticalImbuementsModItems {
}
