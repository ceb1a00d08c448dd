// Stand-in for Epic Fight Nightfall's EFNSounds: only what the modpack calls.
package com.hm.efn.client.sound;

public class EFNSounds {
}
