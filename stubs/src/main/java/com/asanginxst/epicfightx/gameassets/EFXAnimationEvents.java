// Stand-in for Epic Fight X's EFXAnimationEvents: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets;

public class EFXAnimationEvents {
}
