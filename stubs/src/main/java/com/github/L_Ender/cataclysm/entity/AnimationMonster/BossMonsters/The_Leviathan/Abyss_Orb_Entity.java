// Stand-in for Cataclysm's Abyss_Orb_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An orb that flies from its caster towards a target. */
public class Abyss_Orb_Entity extends Projectile {
    private float damage;
    private LivingEntity target;

    public Abyss_Orb_Entity(EntityType<? extends Abyss_Orb_Entity> type, Level level) {
        super(type, level);
    }

    public Abyss_Orb_Entity(LivingEntity caster, double xDir, double yDir, double zDir, Level level, float damage, LivingEntity target) {
        // This stub passes a null entity type, where Cataclysm's orb passes its registered type.
        this(null, level);
        this.m_5602_(caster);
        this.m_6034_(caster.m_20185_(), caster.m_20186_() + caster.m_20192_(), caster.m_20189_());
        this.m_20256_(new Vec3(xDir, yDir, zDir));
        this.damage = damage;
        this.target = target;
    }

    public float getDamage() {
        return damage;
    }

    public LivingEntity getTarget() {
        return target;
    }
}
