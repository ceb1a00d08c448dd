// Stand-in for Epic Fight X's EFXDodgeSkill: only what the modpack calls.
package com.asanginxst.epicfightx.skills;

public class EFXDodgeSkill {
    public static class Builder {
    }
}
