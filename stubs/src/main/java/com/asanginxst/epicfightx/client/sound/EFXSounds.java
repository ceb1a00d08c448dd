// Stand-in for Epic Fight X's EFXSounds: only what the modpack calls.
package com.asanginxst.epicfightx.client.sound;

public class EFXSounds {
}
