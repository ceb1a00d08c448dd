// Stand-in for Battle Towers's EndGolem: only what the modpack calls.
package com.brass_amber.ba_bt.entity.hostile.golem;

public class EndGolem {
}
