// Stand-in for Lionfish API's Animation: only what the modpack calls.
package com.github.L_Ender.lionfishapi.server.animation;

public class Animation {
}
