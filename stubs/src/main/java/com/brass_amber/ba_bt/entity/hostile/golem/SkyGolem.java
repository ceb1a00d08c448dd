// Stand-in for Battle Towers's SkyGolem: only what the modpack calls.
package com.brass_amber.ba_bt.entity.hostile.golem;

public class SkyGolem {
}
