// Stand-in for Cataclysm's CMBossInfoServer: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.etc;

public class CMBossInfoServer {
}
