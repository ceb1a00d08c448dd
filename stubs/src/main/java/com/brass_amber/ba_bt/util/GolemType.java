// Stand-in for Battle Towers's GolemType: only what the modpack calls.
package com.brass_amber.ba_bt.util;

public class GolemType {
}
