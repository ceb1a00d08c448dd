// Stand-in for Tactical Imbuements's UseImbueFlasks: only what the modpack calls.
package net.unitei.tactical_imbuements.procedures;

public class UseImbueFlasks {
}
