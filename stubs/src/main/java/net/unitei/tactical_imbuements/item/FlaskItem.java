// Stand-in for Tactical Imbuements's FlaskItem: only what the modpack calls.
package net.unitei.tactical_imbuements.item;

public class FlaskItem {
}
