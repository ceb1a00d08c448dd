// Stand-in for Battle Towers's BTStatics: only what the modpack calls.
package com.brass_amber.ba_bt.util;

public class BTStatics {
}
