// Stand-in for Saint's Dragons's DragonheartWeaponTier: only what the modpack calls.
package com.leon.saintsdragons.common.item.tools;

public class DragonheartWeaponTier {
}
