// Stand-in for Cataclysm's Soul_Render: only what the modpack calls.
package com.github.L_Ender.cataclysm.items;

public class Soul_Render {
}
