// Stand-in for Epic Fight X's AnimationsX: only what the modpack calls.
package com.asanginxst.epicfightx.gameassets.animations;

public class AnimationsX {
}
