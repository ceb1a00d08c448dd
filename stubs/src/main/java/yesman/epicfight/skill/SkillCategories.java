// Stand-in for Epic Fight's SkillCategories: only what the modpack calls.
package yesman.epicfight.skill;

public enum SkillCategories implements SkillCategory {
    BASIC_ATTACK, AIR_ATTACK, DODGE, PASSIVE, WEAPON_PASSIVE, WEAPON_INNATE, GUARD, KNOCKDOWN_WAKEUP, IDENTITY, MOVER;

    @Override
    public int universalOrdinal() {
        return this.ordinal();
    }
}
