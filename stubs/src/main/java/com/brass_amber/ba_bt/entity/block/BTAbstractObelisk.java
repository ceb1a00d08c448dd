// Stand-in for Battle Towers's BTAbstractObelisk: only what the modpack calls.
package com.brass_amber.ba_bt.entity.block;

public class BTAbstractObelisk {
}
