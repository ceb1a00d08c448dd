// Stand-in for Tactical Imbuements's ImbuementDefinitions: only what the modpack calls.
package net.unitei.tactical_imbuements.definitions;

public class ImbuementDefinitions {
}
