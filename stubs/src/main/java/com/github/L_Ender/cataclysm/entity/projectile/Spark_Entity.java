// Stand-in for Cataclysm's Spark_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Spark_Entity {
}
