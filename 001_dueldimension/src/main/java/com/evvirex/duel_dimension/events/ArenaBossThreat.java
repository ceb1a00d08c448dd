/*
 * Tracks per-boss threat from player damage and chooses which player a supported arena boss
 * targets. Table keeps a score per player UUID that grows by ten times each hit's damage and
 * decays exponentially with game time, applied lazily whenever the table is read or updated.
 * select keeps the current target unless a rival reaches 1.2 times its threat at an evaluation
 * spaced ten ticks apart, and isSkillBusy lets callers hold off switches while the boss is
 * mid-attack.
 */
package com.evvirex.duel_dimension.events;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.LLibrary_Monster;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;
import com.evvirex.duel_dimension.DuelDimensionMod;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.ActionAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Decaying aggro for supported arena bosses, with safe modded skill-state detection. */
public final class ArenaBossThreat {
    public static final double DAMAGE_THREAT_MULTIPLIER = 10.0D;
    public static final int REEVALUATION_INTERVAL_TICKS = 10;
    public static final double SWITCH_THRESHOLD = 1.2D;
    /**
     * Fraction of threat kept per 20 ticks; decay raises it to the power of elapsed ticks over 20.
     */
    public static final double DECAY_PER_SECOND = 0.995D;

    private ArenaBossThreat() {}

    public static final List<String> BOSS_ENTITY_IDS = List.of(
            "duel_dimension:avatar_of_the_end",
            "ba_bt:land_golem",
            "ba_bt:core_golem",
            "ba_bt:ocean_golem",
            "ba_bt:end_golem",
            "ba_bt:nether_golem",
            "duel_dimension:sky_golem",
            "duel_dimension:white_shadow",
            "duel_dimension:valkyrie_queen",
            "duel_dimension:golden_flame",
            "duel_dimension:sand_spear",
            "duel_dimension:abyss_watcher",
            "duel_dimension:king_arthur_shadow");

    /**
     * Matches the registry id string, so a type with no registry key is never supported.
     */
    static boolean supports(Mob boss) { var id = ForgeRegistries.ENTITY_TYPES.getKey(boss.m_6095_()); return id != null && BOSS_ENTITY_IDS.contains(id.toString()); }

    /**
     * Finds a public no-argument getInactionTime once per patch class and caches the result, found
     * or not.
     */
    private static final ClassValue<Optional<Method>> INACTION_GETTERS = new ClassValue<>() {
        protected Optional<Method> computeValue(Class<?> type) {
            try { return Optional.of(type.getMethod("getInactionTime")); } catch (NoSuchMethodException ex) { return Optional.empty(); }
        }
    };
    private static final Set<Class<?>> REPORTED_SKILL_ERRORS = new HashSet<>();

    /**
     * Returns true as soon as any source reports action: a running non-idle animation, a nonzero
     * attack state, an attacking or inaction entity state, a current action animation, or a
     * positive inaction time; a boss without the patch is judged by the first two alone.
     */
    static boolean isSkillBusy(Mob boss) {
        if (boss instanceof LLibrary_Monster monster && monster.getAnimation() != null && monster.getAnimation() != LLibrary_Monster.NO_ANIMATION) return true;
        if (boss instanceof Internal_Animation_Monster internal && internal.getAttackState() != 0) return true;
        var patch = EpicFightCapabilities.getEntityPatch(boss, LivingEntityPatch.class); if (patch == null) return false;
        EntityState state = patch.getEntityState(); if (state != null && (state.attacking() || state.inaction())) return true;
        Animator animator = patch.getAnimator(); if (animator != null) { AnimationPlayer player = animator.getPlayerFor(null); if (player != null && player.getAnimation() != null && player.getAnimation().get() != null && player.getAnimation().get().getRealAnimation() instanceof ActionAnimation) return true; }
        Optional<Method> getter = INACTION_GETTERS.get(patch.getClass());
        // A failing getter counts as busy, pausing switches for that boss; each class is warned
        // about once.
        if (getter.isPresent()) try { Object value = getter.get().invoke(patch); return value instanceof Number ticks && ticks.doubleValue() > 0.0D; } catch (ReflectiveOperationException | RuntimeException exception) { if (REPORTED_SKILL_ERRORS.add(patch.getClass())) DuelDimensionMod.LOGGER.warn("[Duel Dimension] Cannot read threat switch lock for {}; normal threat switches are paused.", patch.getClass().getName(), exception); return true; }
        return false;
    }

    static final class Table {
        private final Map<UUID, Double> threat = new HashMap<>();
        private UUID target; private boolean initialized; private long lastDecayTick, nextEvaluationTick;
        Table(long now) { lastDecayTick = now; nextEvaluationTick = now + REEVALUATION_INTERVAL_TICKS; }

        /**
         * Decays before adding, so a new hit is not shrunk for time before it landed; the cap
         * keeps later sums finite.
         */
        void addDamage(UUID attacker, double damage, long now) { if (attacker == null || !Double.isFinite(damage) || damage <= 0.0D) return; decay(now); double value = threat.getOrDefault(attacker, 0.0D) + damage * DAMAGE_THREAT_MULTIPLIER; threat.put(attacker, Math.min(value, Double.MAX_VALUE / 4.0D)); }
        void forget(UUID player) { threat.remove(player); }
        List<UUID> recordedAttackers() { return List.copyOf(threat.keySet()); }
        UUID targetId() { return target; }
        UUID highestEligible(List<UUID> eligible, long now) { decay(now); return highest(eligible); }
        /**
         * False before the first select, so initialization always runs first.
         */
        boolean isEvaluationDue(long now) { return initialized && now >= nextEvaluationTick; }
        void retainParticipants(List<UUID> eligible) { threat.keySet().removeIf(id -> !eligible.contains(id)); }

        UUID select(List<UUID> eligible, UUID initialTarget, long now, boolean evaluate, boolean skillBusy) {
            decay(now);
            // The first call keeps initialTarget if eligible, else the top scorer, and starts the
            // evaluation clock.
            if (!initialized) { initialized = true; target = initialTarget != null && eligible.contains(initialTarget) ? initialTarget : highest(eligible); nextEvaluationTick = now + REEVALUATION_INTERVAL_TICKS; return target; }
            // A missing or ineligible target is replaced at once, with no threshold and whether or
            // not the boss is busy.
            if (target == null || !eligible.contains(target)) { target = highest(eligible); nextEvaluationTick = now + REEVALUATION_INTERVAL_TICKS; return target; }
            // Returning here leaves nextEvaluationTick untouched, so a skipped or busy evaluation
            // runs on the first later call that allows it.
            if (!evaluate || now < nextEvaluationTick) return target;
            if (skillBusy) return target;
            nextEvaluationTick = now + REEVALUATION_INTERVAL_TICKS;
            UUID candidate = highest(eligible);
            double currentThreat = threat.getOrDefault(target, 0.0D), candidateThreat = threat.getOrDefault(candidate, 0.0D);
            // Against a target at 100, a candidate at 115 is ignored and one at 120 takes over;
            // the strict greater-than keeps a zero-threat candidate from replacing a zero-threat
            // target.
            if (candidate != null && !candidate.equals(target) && candidateThreat > currentThreat && candidateThreat >= currentThreat * SWITCH_THRESHOLD) target = candidate;
            return target;
        }

        /**
         * Starting at -1 lets a player with no recorded threat still win, so a non-empty list
         * always yields someone; ties go to the current target, otherwise to the earlier id. An
         * empty list gives null.
         */
        private UUID highest(List<UUID> eligible) { UUID best = null; double highest = -1.0D; for (UUID id : eligible) { double value = threat.getOrDefault(id, 0.0D); if (value > highest || (value == highest && id.equals(target))) { highest = value; best = id; } } return best; }
        /**
         * After 200 elapsed ticks the factor is 0.995^10, about 0.951; repeated calls on the same
         * tick change nothing.
         */
        private void decay(long now) { if (now <= lastDecayTick) return; double factor = Math.pow(DECAY_PER_SECOND, (now - lastDecayTick) / 20.0D); threat.replaceAll((ignored, value) -> value * factor); lastDecayTick = now; }
    }
}
