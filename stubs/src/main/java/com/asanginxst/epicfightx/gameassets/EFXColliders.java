// Stand-in for Epic Fight X's EFXColliders: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets;

public class EFXColliders {
}
