// Stand-in for Invincible's CustomCondition: only what the modpack calls.
package com.p1nero.invincible.conditions;

public class CustomCondition {
}
