// Stand-in for Tactical Imbuements's TickProcedure: only what the modpack calls.
package net.unitei.tactical_imbuements.procedures;

public class TickProcedure {
}
