// Stand-in for Epic Fight X's ExtraAnimations: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets.animations;

public class ExtraAnimations {
}
