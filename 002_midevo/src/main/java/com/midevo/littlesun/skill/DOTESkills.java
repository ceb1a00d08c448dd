/*
 * Builds and registers 50 skills when Epic Fight posts SkillBuildEvent on the mod bus. It keeps
 * each result in a public static field so other code can reference it. buildSkillEvent creates one
 * registry worker for the namespace and calls build once per skill. Each call pairs an id string,
 * the skill class's constructor and a SkillBuilder. Most weapon innate skills share the plain
 * WeaponInnateSkill builder, while the dodge, guard, support, passive and a few innate skills get
 * their builders from factory methods on their own classes.
 */
package com.midevo.littlesun.skill;

import com.asanginxst.epicfightx.skills.EFXDodgeSkill;
import com.midevo.evvirex.gameassets.MideVoDodgeAnimations;
import com.midevo.littlesun.skill.midevo_skill.BetterParryingSkill;
import com.midevo.littlesun.skill.midevo_skill.BetterStepSkill;
import com.midevo.littlesun.skill.midevo_skill.CounterattackSkill;
import com.midevo.littlesun.skill.midevo_skill.MeditateSkill;
import com.midevo.littlesun.skill.midevo_skill.ParryingRecoveryManaSkill;
import com.midevo.littlesun.skill.weapon_passive.BloodLust;
import com.midevo.littlesun.skill.weapon_passive.BloodSacrificeSaber;
import com.midevo.littlesun.skill.weapon_passive.ExcaliburPassive;
import com.midevo.littlesun.skill.weapon_passive.FalchionPassive;
import com.midevo.littlesun.skill.weapon_passive.GreatswordPassive;
import com.midevo.littlesun.skill.weapon_passive.Patience;
import com.midevo.littlesun.skill.weapon_passive.RandomDance;
import com.midevo.littlesun.skill.weapon_passive.RetractIntoTheSheath;
import com.midevo.littlesun.skill.weapon_passive.ScythePassive;
import com.midevo.littlesun.skill.weapon_passive.SweepAllBeforeOne;
import com.midevo.littlesun.skill.weapon_passive.SwordIntent;
import com.midevo.littlesun.skill.weapon_passive.SymmetryspearUltimatePassive;
import com.midevo.littlesun.skill.weapon_passive.TheIncinerator;
import com.midevo.littlesun.skill.weapon_passive.TransientMoonlightPassive;
import com.midevo.littlesun.skill.weapon_passive.ZeroHourBladeFlash;
import com.midevo.littlesun.skill.weapon_skills.AncientSpearSkill;
import com.midevo.littlesun.skill.weapon_skills.AstrapeSkill;
import com.midevo.littlesun.skill.weapon_skills.BladeRushSkill;
import com.midevo.littlesun.skill.weapon_skills.BloodTachiSkill;
import com.midevo.littlesun.skill.weapon_skills.CataclysmHammerSkill;
import com.midevo.littlesun.skill.weapon_skills.DaggerXSkill;
import com.midevo.littlesun.skill.weapon_skills.DancingEdgeSkill;
import com.midevo.littlesun.skill.weapon_skills.DisillusionOneSkill;
import com.midevo.littlesun.skill.weapon_skills.DisillusionTwoSkill;
import com.midevo.littlesun.skill.weapon_skills.EviscerateSkill;
import com.midevo.littlesun.skill.weapon_skills.ExcaliburSkill;
import com.midevo.littlesun.skill.weapon_skills.FatalCuttingSkill;
import com.midevo.littlesun.skill.weapon_skills.FatalCuttingXSkill;
import com.midevo.littlesun.skill.weapon_skills.FrozenNarakaSkill;
import com.midevo.littlesun.skill.weapon_skills.GoldenFlameSkill;
import com.midevo.littlesun.skill.weapon_skills.GraspingSpireSkill;
import com.midevo.littlesun.skill.weapon_skills.GreatAxeSkill;
import com.midevo.littlesun.skill.weapon_skills.KusabimaruSkill;
import com.midevo.littlesun.skill.weapon_skills.LiechtenauerSkill;
import com.midevo.littlesun.skill.weapon_skills.LiechtenauerXSkill;
import com.midevo.littlesun.skill.weapon_skills.LionSwordShieldSkill;
import com.midevo.littlesun.skill.weapon_skills.QinglongSummonSkill;
import com.midevo.littlesun.skill.weapon_skills.SakuragiSkill;
import com.midevo.littlesun.skill.weapon_skills.ScytheSkill;
import com.midevo.littlesun.skill.weapon_skills.SoulFlameSkill;
import com.midevo.littlesun.skill.weapon_skills.SoulRenderSkill;
import com.midevo.littlesun.skill.weapon_skills.SwordShieldSkill;
import com.midevo.littlesun.skill.weapon_skills.SymmetryspearSkill;
import com.midevo.littlesun.skill.weapon_skills.TransientMoonlightSkill;
import com.midevo.littlesun.skill.weapon_skills.WusongSkill;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.forgeevent.SkillBuildEvent;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

/**
 * Registered on the MOD bus so buildSkillEvent runs during mod loading, under the same "midevo"
 * id used for the registry worker.
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DOTESkills {

    /**
     * Each of these fields is assigned exactly once, in buildSkillEvent, and is null until that
     * event has run. Code that reads one earlier, for example during static initialisation of
     * another class, gets null. A field's name plays no part in the registered id: renaming a
     * field leaves the skill's id unchanged.
     */
    public static Skill QINGLONG_SUMMON;
    public static Skill BETTERSTEP;
    public static Skill BETTEPARRYING;
    public static Skill COUNTERAATTACK;
    public static Skill PARRY_RECOVERY_MANA;
    public static Skill MEDITATE;
    public static Skill SAKURAGI;
    public static Skill WUSONG;
    public static Skill FATALCUTTING;
    public static Skill FATALCUTTINGX;
    public static Skill LIECHTENAUER;
    public static Skill LIECHTENAUERX;
    public static Skill TRANSIENT_MOONLIGHT;
    public static Skill GRASPING_SPIRE;
    public static Skill SOUL_RENDER;
    public static Skill ANCIENT_SPEAR;
    public static Skill ASTRAPE;
    public static Skill DANCING_EDGE;
    public static Skill EXCALIBUR;
    public static Skill GREATAXE;
    public static Skill GOLDEN_FLAME;
    public static Skill SOUL_FLAME;
    public static Skill CAATACLYSM_HAMMER;
    public static Skill SYMMETRYSPEAR;
    public static Skill SYMMETRYSPEAR_ULTIMATE_PASSIVE;
    public static Skill FROZEN_NARAKA;
    public static Skill SWORD_SHIELD;
    public static Skill EVISCERATE;
    public static Skill BLADE_RUSH;
    public static Skill SCYTHE;
    public static Skill DISILLUSION_ONE;
    public static Skill DISILLUSION_TWO;
    public static Skill KUSABIMARU;
    public static Skill DAGGERX;
    public static Skill BLOODTACHI;
    public static Skill LION_SWORD_SHIELD;
    public static Skill RETRACT_INTO_THE_SHEATH;
    public static Skill BLOOD_SACRIFICE_SABER;
    public static Skill TRANSIENT_MOONLIGHT_PASSIVE;
    public static Skill SWEEP_ALL_BEFORE_ONE;
    public static Skill SWORD_INTENT;
    public static Skill GREATSWORDPASSIVE;
    public static Skill RANDOM_DANCE;
    public static Skill EXCALIBUR_PASSIVE;
    public static Skill THE_INCINERATOR;
    public static Skill PATIENCE;
    public static Skill ZERO_HOUR_BLADE_FLASH;
    public static Skill FALCHION_PASSIVE;
    public static Skill SCYTHE_PASSIVE;
    public static Skill BLOODLUST;

    /**
     * The private constructor leaves the class as a static holder that is never instantiated.
     */
    private DOTESkills() {
    }

    /**
     * The class-level EventBusSubscriber registers static methods only, so this handler must stay
     * static to be called.
     */
    @SubscribeEvent
    public static void buildSkillEvent(SkillBuildEvent build) {
        // Every skill below is registered under the "midevo" namespace. Changing a name string
        // changes that skill's id.
        SkillBuildEvent.ModRegistryWorker modRegistry = build.createRegistryWorker("midevo");

        // The id is better_step in the midevo namespace. The raw SkillBuilder cast drops the
        // generic type of the dodge builder so build accepts it. The five default animations are
        // forward, backward, left and right, and the fifth slot reuses STEP_FORWARD.
        BETTERSTEP = modRegistry.build("better_step", BetterStepSkill::new,
                (SkillBuilder) EFXDodgeSkill.createEFXDodgeBuilder()
                        .setDefaultAnimations(
                                MideVoDodgeAnimations.STEP_FORWARD,
                                MideVoDodgeAnimations.STEP_BACKWARD,
                                MideVoDodgeAnimations.STEP_LEFT,
                                MideVoDodgeAnimations.STEP_RIGHT,
                                MideVoDodgeAnimations.STEP_FORWARD
                        )
        );
        // The guard builder also goes through a raw cast, like the dodge builder above.
        BETTEPARRYING = modRegistry.build("better_parrying", BetterParryingSkill::new,
                (SkillBuilder) BetterParryingSkill.createActiveGuardBuilder());
        // The counterattack, mana-recovery and meditate skills each get their builder from a
        // static factory on their own class. That factory, not this file, decides their settings.
        COUNTERAATTACK = modRegistry.build("counterattack", CounterattackSkill::new,
                CounterattackSkill.createCounterattackBuilder());
        PARRY_RECOVERY_MANA = modRegistry.build("parrying_recovery_mana", ParryingRecoveryManaSkill::new,
                ParryingRecoveryManaSkill.createParryingRecoveryManaBuilder());
        MEDITATE = modRegistry.build("meditate", MeditateSkill::new,
                MeditateSkill.createMeditateBuilder());

        // These innate skills take the unmodified WeaponInnateSkill builder. Any difference
        // between them comes from the class whose constructor is passed alongside it.
        QINGLONG_SUMMON = modRegistry.build("qinglong_summon", QinglongSummonSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        SAKURAGI = modRegistry.build("sakuragi_skill", SakuragiSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        WUSONG = modRegistry.build("wusong_skill", WusongSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());

        // The plain and the _x variants are separate skills with separate ids and separate
        // classes. Each variant gets its own fresh builder from its own call.
        FATALCUTTING = modRegistry.build("fatal_cutting_skill", FatalCuttingSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        FATALCUTTINGX = modRegistry.build("fatal_cutting_skill_x", FatalCuttingXSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());

        // The two Liechtenauer entries are the only builds here that set an activate type,
        // DURATION, on the shared builder. All the others keep whatever the builder's default is.
        LIECHTENAUER = modRegistry.build("liechtenauer_skill", LiechtenauerSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder().setActivateType(Skill.ActivateType.DURATION));
        LIECHTENAUERX = modRegistry.build("liechtenauer_skill_x", LiechtenauerXSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder().setActivateType(Skill.ActivateType.DURATION));

        // Calling createWeaponInnateBuilder through a subclass name runs a static method of that
        // name declared on that subclass, if one exists. Otherwise Java resolves it to
        // WeaponInnateSkill's method, which the lines from GOLDEN_FLAME on call directly.
        TRANSIENT_MOONLIGHT = modRegistry.build("transient_moonlight_skill", TransientMoonlightSkill::new,
                TransientMoonlightSkill.createWeaponInnateBuilder());
        GRASPING_SPIRE = modRegistry.build("grasping_spire_skill", GraspingSpireSkill::new,
                GraspingSpireSkill.createWeaponInnateBuilder());
        SOUL_RENDER = modRegistry.build("soul_render_skill", SoulRenderSkill::new,
                SoulRenderSkill.createWeaponInnateBuilder());
        ANCIENT_SPEAR = modRegistry.build("ancient_spear_skill", AncientSpearSkill::new,
                AncientSpearSkill.createWeaponInnateBuilder());
        ASTRAPE = modRegistry.build("astrape_skill", AstrapeSkill::new,
                AstrapeSkill.createWeaponInnateBuilder());
        DANCING_EDGE = modRegistry.build("dancing_edge_skill", DancingEdgeSkill::new,
                DancingEdgeSkill.createWeaponInnateBuilder());
        // This follows the same pattern as the surrounding entries, written on one line.
        EXCALIBUR = modRegistry.build("excalibur_skill", ExcaliburSkill::new, ExcaliburSkill.createWeaponInnateBuilder());
        GREATAXE = modRegistry.build("great_axe_skill", GreatAxeSkill::new,
                GreatAxeSkill.createWeaponInnateBuilder());
        GOLDEN_FLAME = modRegistry.build("golden_flame_skill", GoldenFlameSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        SOUL_FLAME = modRegistry.build("soul_flame_skill", SoulFlameSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        CAATACLYSM_HAMMER = modRegistry.build("cataclysm_hammer_skill", CataclysmHammerSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        SYMMETRYSPEAR = modRegistry.build("symmetryspear_skill", SymmetryspearSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        // The symmetryspear passive is a separate skill from SYMMETRYSPEAR above, with its own
        // class and builder factory. Equipping or linking the two happens outside this method.
        SYMMETRYSPEAR_ULTIMATE_PASSIVE = modRegistry.build(
                "symmetryspear_ultimate_passive",
                SymmetryspearUltimatePassive::new,
                SymmetryspearUltimatePassive.createSymmetryspearUltimatePassiveBuilder()
        );
        FROZEN_NARAKA = modRegistry.build("frozen_naraka_skill", FrozenNarakaSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        SWORD_SHIELD = modRegistry.build("sword_shield_skill", SwordShieldSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        LION_SWORD_SHIELD = modRegistry.build("lion_sword_shield_skill", LionSwordShieldSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        EVISCERATE = modRegistry.build("eviscerate_skill", EviscerateSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        // BLADE_RUSH is the one innate entry that uses a differently named factory,
        // createBladeRushBuilder, rather than a createWeaponInnateBuilder.
        BLADE_RUSH = modRegistry.build("blade_rush_skill", BladeRushSkill::new,
                BladeRushSkill.createBladeRushBuilder());
        SCYTHE = modRegistry.build("scythe_skill", ScytheSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        // This uses the plain innate builder, written on one line like EXCALIBUR.
        KUSABIMARU = modRegistry.build("kusabimaru_skill", KusabimaruSkill::new, WeaponInnateSkill.createWeaponInnateBuilder());
        DAGGERX = modRegistry.build("dagger_skill_x", DaggerXSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        BLOODTACHI = modRegistry.build("bloodtachi_skill", BloodTachiSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        DISILLUSION_ONE = modRegistry.build("disillusion_one", DisillusionOneSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        DISILLUSION_TWO = modRegistry.build("disillusion_two", DisillusionTwoSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        // From here to the end, each weapon passive is built from its own class's factory. No call
        // in this method reads another skill field, so the order of these builds never feeds one
        // skill into another.
        RETRACT_INTO_THE_SHEATH = modRegistry.build("retract_into_the_sheath", RetractIntoTheSheath::new,
                RetractIntoTheSheath.createRetractIntoTheSheathBuilder());
        BLOOD_SACRIFICE_SABER = modRegistry.build("blood_sacrifice_saber", BloodSacrificeSaber::new,
                BloodSacrificeSaber.createBloodSacrificeSaberBuilder());
        TRANSIENT_MOONLIGHT_PASSIVE = modRegistry.build("transient_moonlight_passive", TransientMoonlightPassive::new,
                TransientMoonlightPassive.createTransientMoonlightPassiveBuilder());
        SWEEP_ALL_BEFORE_ONE = modRegistry.build("sweep_all_before_one", SweepAllBeforeOne::new,
                SweepAllBeforeOne.createSweepAllBeforeOneBuilder());
        SWORD_INTENT = modRegistry.build("sword_intent", SwordIntent::new,
                SwordIntent.createSwordIntentBuilder());
        GREATSWORDPASSIVE = modRegistry.build("greatsword_passive", GreatswordPassive::new,
                GreatswordPassive.createGreatswordPassiveBuilder());
        RANDOM_DANCE = modRegistry.build("random_dance", RandomDance::new,
                RandomDance.createRandomDanceBuilder());
        EXCALIBUR_PASSIVE = modRegistry.build("excalibur_passive", ExcaliburPassive::new,
                ExcaliburPassive.createExcaliburPassiveBuilder());
        THE_INCINERATOR = modRegistry.build("the_incinerator", TheIncinerator::new,
                TheIncinerator.createTheIncineratorBuilder());
        // The id here is patience, whatever name the factory method carries.
        PATIENCE = modRegistry.build("patience", Patience::new,
                Patience.createGreatAxePassiveBuilder());
        ZERO_HOUR_BLADE_FLASH = modRegistry.build("zero_hour_blade_flash", ZeroHourBladeFlash::new,
                ZeroHourBladeFlash.createZeroHourBladeFlashBuilder());
        FALCHION_PASSIVE = modRegistry.build("falchion_passive", FalchionPassive::new,
                FalchionPassive.createFalchionPassiveBuilder());
        SCYTHE_PASSIVE = modRegistry.build("scythe_passive", ScythePassive::new,
                ScythePassive.createScythePassiveBuilder());
        // The id is bloodlust and the class is BloodLust. Ids are the lowercase strings passed
        // here, not the class or field names.
        BLOODLUST = modRegistry.build("bloodlust", BloodLust::new,
                BloodLust.createBloodLustBuilder());
    }
}
