// Stand-in for Battle Towers's BTSoundEvents: only what the modpack calls.
package com.brass_amber.ba_bt.sound;

public class BTSoundEvents {
}
