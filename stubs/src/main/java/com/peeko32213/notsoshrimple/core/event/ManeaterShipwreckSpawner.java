// Stand-in for Not So Shrimple's ManeaterShipwreckSpawner: only what the modpack calls.
package com.peeko32213.notsoshrimple.core.event;

public class ManeaterShipwreckSpawner {
}
