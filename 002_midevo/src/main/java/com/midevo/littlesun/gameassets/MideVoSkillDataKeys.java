/*
 * Declares the per-skill data keys that this mod's Epic Fight skills store values under, each
 * added to one DeferredRegister. Any first access to the class, such as reading DATA_KEYS to
 * attach it to the mod bus, runs every static initializer in textual order, so every key below is
 * queued before that caller gets the register back. Each entry pairs a packet codec, a default
 * value and an owning skill class, with true as the third argument every time. The factory lambdas
 * run only when the registry event fires, and a class literal inside them does not initialize that
 * skill class. Integer keys start at 0 and Boolean keys at false, except one Integer key that
 * starts at -1.
 */
package com.midevo.littlesun.gameassets;

import com.midevo.littlesun.skill.midevo_skill.BetterParryingSkill;
import com.midevo.littlesun.skill.midevo_skill.BetterStepSkill;
import com.midevo.littlesun.skill.midevo_skill.CounterattackSkill;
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
import com.midevo.littlesun.skill.weapon_skills.BladeRushSkill;
import com.midevo.littlesun.skill.weapon_skills.DaggerXSkill;
import com.midevo.littlesun.skill.weapon_skills.DancingEdgeSkill;
import com.midevo.littlesun.skill.weapon_skills.DisillusionOneSkill;
import com.midevo.littlesun.skill.weapon_skills.DisillusionTwoSkill;
import com.midevo.littlesun.skill.weapon_skills.FatalCuttingXSkill;
import com.midevo.littlesun.skill.weapon_skills.FrozenNarakaSkill;
import com.midevo.littlesun.skill.weapon_skills.GraspingSpireSkill;
import com.midevo.littlesun.skill.weapon_skills.KusabimaruSkill;
import com.midevo.littlesun.skill.weapon_skills.SwordShieldSkill;
import com.midevo.littlesun.skill.weapon_skills.WusongSkill;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import yesman.epicfight.api.utils.PacketBufferCodec;
import yesman.epicfight.skill.SkillDataKey;

// SKILL DATA KEYS
public class MideVoSkillDataKeys {
    /**
     * Entries exist only once this register is attached to the mod event bus and the registry
     * event has fired. Calling get() on any RegistryObject below before then throws. Each string
     * passed to register becomes an id in the "midevo" namespace of the "epicfight"
     * skill_data_keys registry. Each string must therefore be unique in this class, since a
     * repeated name is rejected at register time. It must also use only the lowercase characters
     * ResourceLocation accepts. Each key's codec and default must match its type parameter:
     * INTEGER with an int default for Integer keys, BOOLEAN with a boolean default for Boolean
     * keys.
     */
    public static final DeferredRegister<SkillDataKey<?>> DATA_KEYS = DeferredRegister.create(ResourceLocation.fromNamespaceAndPath("epicfight", "skill_data_keys"), "midevo");

    /**
     * This is the only key whose default is neither 0 nor false. A read before BetterParryingSkill
     * writes it returns -1, so any code comparing it with a tick or counter value must treat -1 as
     * its own case; for example, a check such as value >= 0 fails until the first write.
     */
    public static final RegistryObject<SkillDataKey<Integer>> SUCCESS_LAST_PARRYING = DATA_KEYS.register("success_last_parrying",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, -1, true, BetterParryingSkill.class));
    /**
     * WINDOW and RELEASE_TIME share BetterParryingSkill as owner with the key above, but both
     * start at 0, so a read before any write gives 0 rather than -1.
     */
    public static final RegistryObject<SkillDataKey<Integer>> WINDOW = DATA_KEYS.register("window",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, BetterParryingSkill.class));
    public static final RegistryObject<SkillDataKey<Integer>> RELEASE_TIME = DATA_KEYS.register("release_time",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, BetterParryingSkill.class));

    /**
     * These are three Integer keys owned by CounterattackSkill, all starting at 0. Because the
     * fields carry SkillDataKey<Integer>, code using them through these fields is type-checked
     * against int values at compile time.
     */
    public static final RegistryObject<SkillDataKey<Integer>> BREATHING_CONTROL_TIME = DATA_KEYS.register("breathing_control_time",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, CounterattackSkill.class));
    public static final RegistryObject<SkillDataKey<Integer>> BREATHING_CONTROL = DATA_KEYS.register("breathing_control",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, CounterattackSkill.class));
    public static final RegistryObject<SkillDataKey<Integer>> BREATHING_CONTROL_DAMAGE_TIME = DATA_KEYS.register("breathing_control_damage_time",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, CounterattackSkill.class));

    /**
     * These four Boolean flags all name RetractIntoTheSheath as owner. STORM_OF_CLAN_SAKAI belongs
     * to this group because of that class argument, not because of its id.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> SHEATH_COOLDOWN = DATA_KEYS.register("sheath_cooldown",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, RetractIntoTheSheath.class));
    public static final RegistryObject<SkillDataKey<Boolean>> SHEATH = DATA_KEYS.register("sheath",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, RetractIntoTheSheath.class));
    public static final RegistryObject<SkillDataKey<Boolean>> SHEATH_SKILL = DATA_KEYS.register("sheath_skill",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, RetractIntoTheSheath.class));
    public static final RegistryObject<SkillDataKey<Boolean>> STORM_OF_CLAN_SAKAI = DATA_KEYS.register("storm_of_clan_sakai",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, RetractIntoTheSheath.class));

    /**
     * WU_SONG is a Boolean and WU_SONG_DASH_TIME an Integer under the same owner, WusongSkill. The
     * value type of each is fixed by its codec and its field's type parameter, so the two cannot
     * be swapped without a compile error.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> WU_SONG = DATA_KEYS.register("wu_song",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, WusongSkill.class));
    public static final RegistryObject<SkillDataKey<Integer>> WU_SONG_DASH_TIME = DATA_KEYS.register("wu_song_dash_time",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, WusongSkill.class));

    /**
     * This is the single flag owned by BloodSacrificeSaber, and it reads false until written.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> BLOOD_SACRIFICE_SABER = DATA_KEYS.register("blood_sacrifice_saber",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, BloodSacrificeSaber.class));

    /**
     * SABER_INTENSIFY and STAR_YOUNG_DRAGON_SKILL_REQUEST name GraspingSpireSkill as owner.
     * HIT_COUNT further down names the same class, so that skill's keys are declared in two
     * separate places here.
     */
    public static final RegistryObject<SkillDataKey<Integer>> SABER_INTENSIFY = DATA_KEYS.register("saber_intensify",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, GraspingSpireSkill.class));
    public static final RegistryObject<SkillDataKey<Boolean>> STAR_YOUNG_DRAGON_SKILL_REQUEST = DATA_KEYS.register("star_young_dragon_skill_request",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, GraspingSpireSkill.class));

    /**
     * The owner argument is FatalCuttingXSkill although the id begins with tachi. When tracing
     * which skill a key serves, go by the class argument.
     */
    public static final RegistryObject<SkillDataKey<Integer>> TACHI_ATTACK_TIME = DATA_KEYS.register("tachi_attack_time",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, FatalCuttingXSkill.class));

    /**
     * The registered id is spelled mooveil_ while the field reads MOONVEIL. The same spelling runs
     * through all six TransientMoonlightPassive ids, so anything matching these entries by id
     * string must use mooveil_.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> MOONVEIL_SHEATH = DATA_KEYS.register("mooveil_sheath",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, TransientMoonlightPassive.class));
    public static final RegistryObject<SkillDataKey<Boolean>> MOONVEIL_SHEATH_REAL = DATA_KEYS.register("mooveil_sheath_real",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, TransientMoonlightPassive.class));
    public static final RegistryObject<SkillDataKey<Boolean>> MOONVEIL_SHEATH_CUT_OFF = DATA_KEYS.register("mooveil_sheath_cut_off",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, TransientMoonlightPassive.class));

    /**
     * VERTICAL, SLASH and WHITE_AFTERIMAGE complete the six TransientMoonlightPassive flags. All
     * six begin false, so data that has never been written reads as every flag unset.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> MOONVEIL_VERTICAL = DATA_KEYS.register("mooveil_vertical",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, TransientMoonlightPassive.class));
    public static final RegistryObject<SkillDataKey<Boolean>> MOONVEIL_SLASH = DATA_KEYS.register("mooveil_slash",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, TransientMoonlightPassive.class));
    public static final RegistryObject<SkillDataKey<Boolean>> MOONVEIL_WHITE_AFTERIMAGE = DATA_KEYS.register("mooveil_white_afterimage",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, TransientMoonlightPassive.class));

    /**
     * This is the sole key for SymmetryspearUltimatePassive. Like the other request keys here, it
     * is a Boolean that starts false.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> SYMMETRYSPEAR_ULTIMATE_REQUEST = DATA_KEYS.register("symmetryspear_ultimate_request",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, SymmetryspearUltimatePassive.class));

    /**
     * EXCALIBUR_INITIAL is a Boolean, while EXCALIBUR_STATUS is an Integer and so can hold more
     * than two states. All three ExcaliburPassive keys start at false or 0.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> EXCALIBUR_INITIAL = DATA_KEYS.register("excalibur_initial",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, ExcaliburPassive.class));
    public static final RegistryObject<SkillDataKey<Integer>> EXCALIBUR_STATUS = DATA_KEYS.register("excalibur_status",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, ExcaliburPassive.class));
    /**
     * The field name ends TIME_INTENSIFY, but the registered id is excalibur_intensify_time. The
     * id string is what the registry stores.
     */
    public static final RegistryObject<SkillDataKey<Integer>> EXCALIBUR_TIME_INTENSIFY = DATA_KEYS.register("excalibur_intensify_time",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, ExcaliburPassive.class));
    /**
     * The ONE and TWO groups mirror each other: each has an Integer time key and a Boolean skill
     * key, with separate ids and with DisillusionOneSkill and DisillusionTwoSkill as their
     * respective owners.
     */
    public static final RegistryObject<SkillDataKey<Integer>> DISILLUSION_ONE_TIME = DATA_KEYS.register("disillusion_one_time",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, DisillusionOneSkill.class));
    public static final RegistryObject<SkillDataKey<Boolean>> DISILLUSION_ONE_SKILL = DATA_KEYS.register("disillusion_one_skill",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, DisillusionOneSkill.class));
    public static final RegistryObject<SkillDataKey<Integer>> DISILLUSION_TWO_TIME = DATA_KEYS.register("disillusion_two_time",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, DisillusionTwoSkill.class));
    public static final RegistryObject<SkillDataKey<Boolean>> DISILLUSION_TWO_SKILL = DATA_KEYS.register("disillusion_two_skill",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, DisillusionTwoSkill.class));

    /**
     * This Integer counter is owned by GraspingSpireSkill but declared apart from that skill's
     * other two keys. Its default of 0 means a read before any write yields zero.
     */
    public static final RegistryObject<SkillDataKey<Integer>> HIT_COUNT = DATA_KEYS.register("hit_count",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, GraspingSpireSkill.class));

    /**
     * This key holds a single int for SweepAllBeforeOne, not a collection of entities. The INTEGER
     * codec carries one value.
     */
    public static final RegistryObject<SkillDataKey<Integer>> ATTACK_TRIED_ENTITIES = DATA_KEYS.register("attack_tried_entities",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, SweepAllBeforeOne.class));

    /**
     * The owner is DancingEdgeSkill, although the id says doulsword.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> DOULSWORD_SKILL = DATA_KEYS.register("doulsword_skill",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, DancingEdgeSkill.class));

    /**
     * GREAT_AXE_HURT_TIME and GREAT_AXE_HURT_TIMES differ by one letter in both field name and id.
     * Both are Integer keys of Patience starting at 0, so using one in place of the other still
     * compiles.
     */
    public static final RegistryObject<SkillDataKey<Integer>> GREAT_AXE_HURT_TIME = DATA_KEYS.register("great_axe_hurt_time",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, Patience.class));
    public static final RegistryObject<SkillDataKey<Integer>> GREAT_AXE_HURT_TIMES = DATA_KEYS.register("great_axe_hurt_times",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, Patience.class));

    /**
     * Patience owns four REQUEST and ACTIVE Boolean pairs (molten hammer, infernal forge, brontes
     * and void forge) in addition to the two hurt keys above. That makes it the owner with the
     * most keys in this class.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> MOLTEN_HAMMER_SKILL_REQUEST = DATA_KEYS.register("molten_hammer_skill_request",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, Patience.class));
    public static final RegistryObject<SkillDataKey<Boolean>> MOLTEN_HAMMER_SKILL_ACTIVE = DATA_KEYS.register("molten_hammer_skill_active",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, Patience.class));

    /**
     * This is the infernal forge pair. Like the other Patience pairs, it keeps a request flag
     * separate from an active flag, and both start false.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> INFERNAL_FORGE_SKILL_REQUEST = DATA_KEYS.register("infernal_forge_skill_request",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, Patience.class));
    public static final RegistryObject<SkillDataKey<Boolean>> INFERNAL_FORGE_SKILL_ACTIVE = DATA_KEYS.register("infernal_forge_skill_active",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, Patience.class));

    /**
     * This is the brontes pair, again owned by Patience rather than by a class of its own.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> BRONTES_SKILL_REQUEST = DATA_KEYS.register("brontes_skill_request",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, Patience.class));
    public static final RegistryObject<SkillDataKey<Boolean>> BRONTES_SKILL_ACTIVE = DATA_KEYS.register("brontes_skill_active",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, Patience.class));

    /**
     * This is the last Patience pair. A further pair would need two new ids, both different from
     * every id in this class.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> VOID_FORGE_SKILL_REQUEST = DATA_KEYS.register("void_forge_skill_request",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, Patience.class));
    public static final RegistryObject<SkillDataKey<Boolean>> VOID_FORGE_SKILL_ACTIVE = DATA_KEYS.register("void_forge_skill_active",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, Patience.class));

    /**
     * SwordIntent owns an Integer LONGSWORD_PARRY and a Boolean LONGSWORD_SKILL, so the parry key
     * can hold any int while the skill key is only on or off.
     */
    public static final RegistryObject<SkillDataKey<Integer>> LONGSWORD_PARRY = DATA_KEYS.register("longsword_parry",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, SwordIntent.class));
    public static final RegistryObject<SkillDataKey<Boolean>> LONGSWORD_SKILL = DATA_KEYS.register("longsword_skill",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, SwordIntent.class));

    /**
     * The id is just greatsword, and the owner is GreatswordPassive.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> GREATSWORD = DATA_KEYS.register("greatsword",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, GreatswordPassive.class));

    /**
     * The field CAATACLYSM_DUAL registers under the id caataclysm, without the dual suffix. Its
     * owner is RandomDance.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> CAATACLYSM_DUAL = DATA_KEYS.register("caataclysm",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, RandomDance.class));

    /**
     * SOUL_FLAME and SOUL_FLAME_FIRST are both TheIncinerator flags that start false.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> SOUL_FLAME = DATA_KEYS.register("soul_flame",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, TheIncinerator.class));
    public static final RegistryObject<SkillDataKey<Boolean>> SOUL_FLAME_FIRST = DATA_KEYS.register("soul_flame_first",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, TheIncinerator.class));

    /**
     * FRIGID_WAVE is owned by FrozenNarakaSkill, but the next key, FROZEN_NARAKA_SKILL_NEW, is an
     * Integer whose owner is ZeroHourBladeFlash. The two keys in this group therefore belong to
     * different skill classes despite the shared name.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> FRIGID_WAVE = DATA_KEYS.register("frigid_wave",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, FrozenNarakaSkill.class));
    public static final RegistryObject<SkillDataKey<Integer>> FROZEN_NARAKA_SKILL_NEW = DATA_KEYS.register("frozen_naraka_skill_new",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, ZeroHourBladeFlash.class));

    /**
     * SWORD_SHIELD holds an Integer rather than a flag. Its owner is SwordShieldSkill.
     */
    public static final RegistryObject<SkillDataKey<Integer>> SWORD_SHIELD = DATA_KEYS.register("sword_shield",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, SwordShieldSkill.class));

    /**
     * These are the two Boolean flags of FalchionPassive, FALCHION_SKILL and FALCHION_PASSIVE.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> FALCHION_SKILL = DATA_KEYS.register("falchion_skill",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, FalchionPassive.class));
    public static final RegistryObject<SkillDataKey<Boolean>> FALCHION_PASSIVE = DATA_KEYS.register("falchion_passive",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, FalchionPassive.class));

    /**
     * The field BLADERUSH_TIMER maps to the id blade_rush_timer, with an underscore the field name
     * lacks.
     */
    public static final RegistryObject<SkillDataKey<Integer>> BLADERUSH_TIMER = DATA_KEYS.register("blade_rush_timer",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, BladeRushSkill.class));

    /**
     * SCYTHE_SKILL and SCYTHE_SKILL_2 are both ScythePassive Booleans, distinguished only by the
     * numeric suffix on the second.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> SCYTHE_SKILL = DATA_KEYS.register("scythe_skill",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, ScythePassive.class));
    public static final RegistryObject<SkillDataKey<Boolean>> SCYTHE_SKILL_2 = DATA_KEYS.register("scythe_skill_2",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, ScythePassive.class));

    /**
     * MORTAL_BLADE_1 and MORTAL_BLADE_2 belong to KusabimaruSkill, not to a class named after the
     * blade.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> MORTAL_BLADE_1 = DATA_KEYS.register("mortal_blade_1",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, KusabimaruSkill.class));
    public static final RegistryObject<SkillDataKey<Boolean>> MORTAL_BLADE_2 = DATA_KEYS.register("mortal_blade_2",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, KusabimaruSkill.class));

    /**
     * This is the only key owned by BetterStepSkill, an Integer timer starting at 0.
     */
    public static final RegistryObject<SkillDataKey<Integer>> BETTER_STEP_SKILL_TIMER = DATA_KEYS.register("better_step_skill_timer",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, true, BetterStepSkill.class));

    /**
     * BLINK and BLINK_RETRIGGER are DaggerXSkill flags that start false, closing the list of keys
     * queued on DATA_KEYS.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> BLINK = DATA_KEYS.register("blink",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, DaggerXSkill.class));
    public static final RegistryObject<SkillDataKey<Boolean>> BLINK_RETRIGGER = DATA_KEYS.register("blink_retrigger",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, true, DaggerXSkill.class));

}
