// Stand-in for Battle Towers's AbstractGolem: only what the modpack calls.
package com.brass_amber.ba_bt.entity.hostile.golem;

public class AbstractGolem {
}
