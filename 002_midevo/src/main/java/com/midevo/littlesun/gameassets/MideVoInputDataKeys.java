/*
 * Registers twenty-four skill data keys in a deferred register, and provides three lookups that
 * map a small input number to that input's press flag, long-press flag or timer key. Every entry
 * is built the same way: a codec, an initial value, a false flag and the two skill classes that
 * may hold it. Boolean keys start at false and timers start at 0. The three lookups share one
 * numbering: 1 to 4 for the numbered keys, 5 for innate, 6 for dodge and 7 for attack. This lets a
 * caller keep a single int per input and reach any of its three keys with it.
 */
package com.midevo.littlesun.gameassets;

import com.midevo.littlesun.skill.MideVoComboBasicAttack;
import com.midevo.littlesun.skill.MideVoWeaponInnateBase;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import yesman.epicfight.api.utils.PacketBufferCodec;
import yesman.epicfight.skill.SkillDataKey;

/**
 * Skill data keys for input state: press and long-press flags, press-duration timers, and sprint,
 * jump and sneak flags. Every key is declared for both MideVoWeaponInnateBase and
 * MideVoComboBasicAttack, so either skill type can hold these values.
 */
public class MideVoInputDataKeys {
    /**
     * Entries go into the "epicfight:skill_data_keys" registry under the "midevo" namespace, so
     * a full id looks like "midevo:press_key1". The string ids are registry names, and renaming
     * one changes the id. The RegistryObject fields resolve only after this register has been
     * attached to the mod event bus and registration has run.
     */
    public static final DeferredRegister<SkillDataKey<?>> DATA_KEYS = DeferredRegister.create(ResourceLocation.fromNamespaceAndPath("epicfight", "skill_data_keys"), "midevo");

    /**
     * Seven press flags are declared here in the order key1 to key4, attack, dodge, innate. That
     * order differs from the lookup numbering, where innate is 5 and attack is 7. A new input
     * needs a field here and the same number in every switch below.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> KEY1_PRESS = DATA_KEYS.register("press_key1", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> KEY2_PRESS = DATA_KEYS.register("press_key2", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> KEY3_PRESS = DATA_KEYS.register("press_key3", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> KEY4_PRESS = DATA_KEYS.register("press_key4", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> ATTACK_PRESS = DATA_KEYS.register("press_attack", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> DODGE_PRESS = DATA_KEYS.register("press_dodge", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> INNATE_PRESS = DATA_KEYS.register("press_innate", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    /**
     * The long-press flags match the press flags one for one, with ids prefixed "pressing_"
     * instead of "press_". getKeyLongPress returns the flag here for the same number that
     * getKeyPress uses for the matching press flag.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> KEY1_LONG_PRESS = DATA_KEYS.register("pressing_key1", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> KEY2_LONG_PRESS = DATA_KEYS.register("pressing_key2", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> KEY3_LONG_PRESS = DATA_KEYS.register("pressing_key3", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> KEY4_LONG_PRESS = DATA_KEYS.register("pressing_key4", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> ATTACK_LONG_PRESS = DATA_KEYS.register("pressing_attack", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> DODGE_LONG_PRESS = DATA_KEYS.register("pressing_dodge", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> INNATE_LONG_PRESS = DATA_KEYS.register("pressing_innate", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));

    // 按键时长计时器
    public static final RegistryObject<SkillDataKey<Integer>> KEY1_PRESS_TIMER = DATA_KEYS.register("key1_press_timer", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    /**
     * Timers are Integer keys using the integer codec with an initial value of 0. Their ids follow
     * the "<input>_press_timer" pattern rather than the "press_" prefix of the flags, so anything
     * that builds ids as strings must follow each group's own naming.
     */
    public static final RegistryObject<SkillDataKey<Integer>> KEY2_PRESS_TIMER = DATA_KEYS.register("key2_press_timer", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Integer>> KEY3_PRESS_TIMER = DATA_KEYS.register("key3_press_timer", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Integer>> KEY4_PRESS_TIMER = DATA_KEYS.register("key4_press_timer", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Integer>> ATTACK_PRESS_TIMER = DATA_KEYS.register("attack_press_timer", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Integer>> DODGE_PRESS_TIMER = DATA_KEYS.register("dodge_press_timer", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Integer>> INNATE_PRESS_TIMER = DATA_KEYS.register("innate_press_timer", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));


    /**
     * The sprint, jump and sneak flags have no numbered lookup in this class, so code can reach
     * them only through these fields.
     */
    public static final RegistryObject<SkillDataKey<Boolean>> SPRINT_KEY = DATA_KEYS.register("sprint_key", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> JUMP_KEY = DATA_KEYS.register("jump_key", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));
    public static final RegistryObject<SkillDataKey<Boolean>> SNEAK_KEY = DATA_KEYS.register("sneak_key", ()
            -> SkillDataKey.createSkillDataKey(PacketBufferCodec.BOOLEAN, false, false, MideVoWeaponInnateBase.class,MideVoComboBasicAttack.class));

    /**
     * Maps an input number to its press flag by resolving the matching RegistryObject. For
     * example, getKeyPress(5) yields INNATE_PRESS and getKeyPress(7) yields ATTACK_PRESS rather
     * than the seventh declared field.
     */
    public static SkillDataKey<Boolean> getKeyPress(int keyNum) {
        return switch (keyNum) {
            case 1 -> KEY1_PRESS.get();
            case 2 -> KEY2_PRESS.get();
            case 3 -> KEY3_PRESS.get();
            case 4 -> KEY4_PRESS.get();
            case 5 -> INNATE_PRESS.get();
            case 6 -> DODGE_PRESS.get();
            case 7 -> ATTACK_PRESS.get();
            // Any number outside 1 to 7, such as 0 or 8, throws IllegalArgumentException instead
            // of returning null. Callers that loop over inputs must keep to that range.
            default -> throw new IllegalArgumentException("Invalid key number: " + keyNum);
        };
    }

    /**
     * Uses the same numbering as getKeyPress, so getKeyLongPress(6) yields DODGE_LONG_PRESS. For
     * any number, both methods return keys for the same input, so a caller can move between the
     * tap flag and the hold flag of one input with one int.
     */
    public static SkillDataKey<Boolean> getKeyLongPress(int keyNum) {
        return switch (keyNum) {
            case 1 -> KEY1_LONG_PRESS.get();
            case 2 -> KEY2_LONG_PRESS.get();
            case 3 -> KEY3_LONG_PRESS.get();
            case 4 -> KEY4_LONG_PRESS.get();
            case 5 -> INNATE_LONG_PRESS.get();
            case 6 -> DODGE_LONG_PRESS.get();
            case 7 -> ATTACK_LONG_PRESS.get();
            default -> throw new IllegalArgumentException("Invalid key number: " + keyNum);
        };
    }

    // 获取按键计时器
    public static SkillDataKey<Integer> getKeyPressTimer(int keyNum) {
        // Returns the duration timer for an input number; for example, 1 yields KEY1_PRESS_TIMER
        // and 5 yields INNATE_PRESS_TIMER. Together with the two flag lookups, this gives each of
        // the seven numbered inputs a matching triple of keys. Unknown numbers throw the same
        // IllegalArgumentException as the other lookups.
        return switch (keyNum) {
            case 1 -> KEY1_PRESS_TIMER.get();
            case 2 -> KEY2_PRESS_TIMER.get();
            case 3 -> KEY3_PRESS_TIMER.get();
            case 4 -> KEY4_PRESS_TIMER.get();
            case 5 -> INNATE_PRESS_TIMER.get();
            case 6 -> DODGE_PRESS_TIMER.get();
            case 7 -> ATTACK_PRESS_TIMER.get();
            default -> throw new IllegalArgumentException("Invalid key number: " + keyNum);
        };
    }
}
