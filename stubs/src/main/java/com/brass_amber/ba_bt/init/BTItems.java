// Stand-in for Battle Towers's BTItems: only what the modpack calls.
package com.brass_amber.ba_bt.init;

public class BTItems {
}
