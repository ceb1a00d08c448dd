// Stand-in for Epic Fight's BattleModeGui: only what the modpack calls.
package yesman.epicfight.client.gui;

public class BattleModeGui {
}
