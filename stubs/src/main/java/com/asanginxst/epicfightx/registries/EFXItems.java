// Stand-in for Epic Fight X's EFXItems: only what the modpack calls.
package com.asanginxst.epicfightx.registries;

public class EFXItems {
}
