// Stand-in for Epic Fight X's EFXParticles: only what the modpack calls.
package com.asanginxst.epicfightx.client.particle;

public class EFXParticles {
}
