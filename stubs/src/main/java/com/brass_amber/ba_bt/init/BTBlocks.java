// Stand-in for Battle Towers's BTBlocks: only what the modpack calls.
package com.brass_amber.ba_bt.init;

public class BTBlocks {
}
