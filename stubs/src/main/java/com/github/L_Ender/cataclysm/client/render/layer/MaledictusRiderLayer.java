// Stand-in for Cataclysm's MaledictusRiderLayer: only what the modpack calls.
package com.github.L_Ender.cataclysm.client.render.layer;

public class MaledictusRiderLayer {
}
