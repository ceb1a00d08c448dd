// Stand-in for Combat Evolution's CEMobEffects: only what the modpack calls.
package net.shelmarow.combat_evolution.effect;

public class CEMobEffects {
}
