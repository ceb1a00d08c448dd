// Stand-in for Epic Fight X's EFXStyles: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets;

public class EFXStyles {
}
