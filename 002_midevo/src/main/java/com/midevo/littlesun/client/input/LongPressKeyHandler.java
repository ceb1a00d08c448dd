/*
 * Tracks seven bound keys and buttons on the client and publishes each key's held flag, hold count
 * and long-press flag into the innate skill's SkillDataManager. It also writes separate sprint,
 * jump and sneak flags. Input events set the currentPressed bits and write the three movement
 * flags at once. At the end of each client tick with a MideVo skill equipped, updateKeyStates
 * turns the bits into hold counts and KeyState values and syncs changed keys, syncKeyStates sends
 * them again when any bit changed, and lastPressed is then set to this tick's bits. All of this
 * state is static and shared.
 */
package com.midevo.littlesun.client.input;

import com.midevo.littlesun.gameassets.MideVoInputDataKeys;
import com.midevo.littlesun.skill.MideVoComboBasicAttack;
import com.midevo.littlesun.skill.MideVoWeaponInnateBase;
import com.p1nero.invincible.client.InvincibleKeyMappings;

import java.util.Arrays;
import java.util.BitSet;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

import yesman.epicfight.client.input.EpicFightKeyMappings;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKey;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class LongPressKeyHandler {
    /**
     * Counted in processed client ticks: a key becomes LONG_PRESSED on its fourth consecutive held
     * tick.
     */
    public static final int LONG_PRESS_THRESHOLD = 4;
    private static final int KEY_COUNT = 7;
    /**
     * Bit i mirrors slot i of KEY_MAPPINGS. Input events write currentPressed, while lastPressed
     * is the copy taken at the end of the last processed tick.
     */
    private static final BitSet currentPressed = new BitSet(KEY_COUNT);
    private static final BitSet lastPressed = new BitSet(KEY_COUNT);
    private static final int[] pressTicks = new int[KEY_COUNT];
    /**
     * Rebuilt on every get, so rebinding takes effect at once. Slots 0 to 3 are the four
     * Invincible keys, then come weapon innate, dodge and attack.
     */
    private static final Supplier<int[]> KEY_MAPPINGS = () -> new int[]{
            InvincibleKeyMappings.KEY1.getKey().m_84873_(),
            InvincibleKeyMappings.KEY2.getKey().m_84873_(),
            InvincibleKeyMappings.KEY3.getKey().m_84873_(),
            InvincibleKeyMappings.KEY4.getKey().m_84873_(),
            EpicFightKeyMappings.WEAPON_INNATE_SKILL.getKey().m_84873_(),
            EpicFightKeyMappings.DODGE.getKey().m_84873_(),
            EpicFightKeyMappings.ATTACK.getKey().m_84873_()
    };
    private static final KeyState[] keyStates = new KeyState[KEY_COUNT];

    static {
        Arrays.fill(keyStates, KeyState.RELEASED);
    }

    /**
     * Keyboard keys and mouse buttons are matched against the same binding codes, since a mapping
     * may hold either kind.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onInputEvent(InputEvent inputEvent) {
        if (inputEvent instanceof InputEvent.Key keyEvent) {
            handleKeyInput(keyEvent.getKey(), keyEvent.getAction());
            handleConditionKeyInput(keyEvent.getKey(), keyEvent.getAction());
        } else if (inputEvent instanceof InputEvent.MouseButton.Pre mouseEvent) {
            handleKeyInput(mouseEvent.getButton(), mouseEvent.getAction());
            handleConditionKeyInput(mouseEvent.getButton(), mouseEvent.getAction());
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.START) return;

        LocalPlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(Minecraft.m_91087_().f_91074_, LocalPlayerPatch.class);
        if (playerPatch == null) return;

        // Key states advance only while the innate slot holds a MideVo skill. Input events keep
        // updating currentPressed regardless.
        if (IsMideVoWeaponInnateBase(playerPatch.getOriginal())) {
            updateKeyStates(playerPatch);
            if (shouldSyncStates()) {
                syncKeyStates(playerPatch);
            }
            // Copies this tick's bits after both sync passes, so next tick's current != last tests
            // see only new changes. Because the copy sits inside the check, lastPressed keeps its
            // old value while no MideVo skill is equipped.
            lastPressed.clear();
            lastPressed.or(currentPressed);
        }
    }

    /**
     * Because of the break, only the first binding with a matching code is updated. Any action
     * other than release, including key repeat, counts as held.
     */
    private static void handleKeyInput(int key, int action) {
        int[] bindings = KEY_MAPPINGS.get();
        for (int i = 0; i < bindings.length; i++) {
            if (key == bindings[i]) {
                currentPressed.set(i, action != GLFW.GLFW_RELEASE);
                break;
            }
        }
    }


    /**
     * 检查并更新条件按键的状态
     */
    private static void handleConditionKeyInput(int key, int action) {

        // Runs on every key and mouse event rather than once per tick, and does nothing when the
        // local player has no patch.
        LocalPlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(Minecraft.m_91087_().f_91074_, LocalPlayerPatch.class);
        if(playerPatch == null) return;

        SkillContainer container = playerPatch.getSkill(SkillSlots.WEAPON_INNATE);
        // Sprint, jump and sneak are written to skill data straight from each input event rather
        // than once per tick. This happens only while a MideVo skill is in the innate slot.
        if(container.getSkill() instanceof MideVoWeaponInnateBase || container.getSkill() instanceof MideVoComboBasicAttack) {
            // Each check below writes only when the event code equals that option mapping's
            // current binding, so one event can set several flags if they share a key.
            SkillDataManager manager = container.getDataManager();
            Options options = Minecraft.m_91087_().f_91066_;

            // 逐个检查并更新
            checkAndUpdateKey(manager, key, action,
                    MideVoInputDataKeys.SPRINT_KEY.get(),
                    options.f_92091_);

            checkAndUpdateKey(manager, key, action,
                    MideVoInputDataKeys.JUMP_KEY.get(),
                    options.f_92089_);

            checkAndUpdateKey(manager, key, action,
                    MideVoInputDataKeys.SNEAK_KEY.get(),
                    options.f_92090_);
        }
    }

    /**
     * 辅助方法：检查并更新单个按键状态
     */
    @SuppressWarnings("unchecked")
    private static void checkAndUpdateKey(SkillDataManager manager, int key, int action,
                                          SkillDataKey<Boolean> dataKey, KeyMapping keyMapping) {
        if (dataKey == null || keyMapping == null) return;

        if (key == keyMapping.getKey().m_84873_()) {
            // Press and repeat write true and release writes false, through setDataSync.
            boolean isDown = (action != GLFW.GLFW_RELEASE);
            manager.setDataSync(dataKey, isDown);
        }
    }
    /**
     * 判断武器固有技能槽中的技能是否为DuelCraft技能
     */
    public static boolean IsMideVoWeaponInnateBase(LocalPlayer clientPlayer) {
        LocalPlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(clientPlayer, LocalPlayerPatch.class);
        if(playerPatch == null) return false;

        return playerPatch.getSkill(SkillSlots.WEAPON_INNATE).getSkill() instanceof MideVoWeaponInnateBase
        || playerPatch.getSkill(SkillSlots.WEAPON_INNATE).getSkill() instanceof MideVoComboBasicAttack;
    }
    /**
     * For each key, a release turns any state other than RELEASED into JUST_RELEASED if the hold
     * count is under the threshold and into RELEASED otherwise, then resets the count. A held key
     * increments the count instead. For example, holding for 3 ticks gives PRESSED each tick and
     * releasing then gives JUST_RELEASED, while tick 4 gives LONG_PRESSED and a later release
     * gives RELEASED.
     */
    private static void updateKeyStates(LocalPlayerPatch playerPatch) {
        SkillDataManager manager = getDataManager(playerPatch);
        if (manager == null) return;

        for (int i = 0; i < KeySuppliers.PRESS.length; i++) {
            final boolean current = currentPressed.get(i);
            final boolean last = lastPressed.get(i);

            if (!current) {
                // 按键释放处理
                if (keyStates[i] != KeyState.RELEASED) {
                    keyStates[i] = pressTicks[i] < LONG_PRESS_THRESHOLD
                            ? KeyState.JUST_RELEASED
                            : KeyState.RELEASED;
                    pressTicks[i] = 0;
                }
            } else {
                // 按键按下状态
                pressTicks[i]++;
                keyStates[i] = pressTicks[i] >= LONG_PRESS_THRESHOLD
                        ? KeyState.LONG_PRESSED
                        : KeyState.PRESSED;
            }

            // Data is written when the bit changed since the last tick, and on every tick of a
            // long press. So TIMER keeps rising during a long hold, while a short hold sends only
            // its press and release edges.
            if ((current != last || keyStates[i] == KeyState.LONG_PRESSED)) {
                // A key is skipped unless all three of its data keys are registered in this
                // manager, which depends on the equipped skill.
                if (isDataKeyRegistered(manager, i)) {
                    manager.setDataSync(KeySuppliers.PRESS[i].get(), current);
                    manager.setDataSync(KeySuppliers.TIMER[i].get(), pressTicks[i]);
                    manager.setDataSync(KeySuppliers.LONG_PRESS[i].get(),
                            keyStates[i] == KeyState.LONG_PRESSED);
                }
            }
        }
    }

    private static boolean isDataKeyRegistered(SkillDataManager manager, int index) {
        return manager.hasData(KeySuppliers.PRESS[index].get()) &&
                manager.hasData(KeySuppliers.TIMER[index].get()) &&
                manager.hasData(KeySuppliers.LONG_PRESS[index].get());
    }

    /**
     * BitSet equality compares every bit, so this is true when any tracked key changed since
     * lastPressed was set.
     */
    private static boolean shouldSyncStates() {
        return !currentPressed.equals(lastPressed);
    }

    /**
     * Rewrites the values updateKeyStates just wrote for changed or long-pressed keys. It runs
     * only after shouldSyncStates reports a change.
     */
    private static void syncKeyStates(LocalPlayerPatch playerPatch) {

        SkillDataManager manager = getDataManager(playerPatch);
        if(manager == null) return;

        for (int i = 0; i < KeySuppliers.PRESS.length; i++) {
            if ((currentPressed.get(i) != lastPressed.get(i) ||
                    keyStates[i] == KeyState.LONG_PRESSED) &&
                    isDataKeyRegistered(manager, i)) {
                manager.setDataSync(KeySuppliers.PRESS[i].get(), currentPressed.get(i));
                manager.setDataSync(KeySuppliers.TIMER[i].get(), pressTicks[i]);
                manager.setDataSync(KeySuppliers.LONG_PRESS[i].get(),
                        keyStates[i] == KeyState.LONG_PRESSED);
            }
        }
    }

    private static SkillDataManager getDataManager(LocalPlayerPatch playerPatch) {
        SkillContainer container = playerPatch.getSkill(SkillSlots.WEAPON_INNATE);
        return container != null ? container.getDataManager() : null;
    }

    /**
     * These accessors read the shared static state. An index outside 0 to 6 gives false, 0 or
     * RELEASED instead of throwing.
     */
    public static boolean isKeyPressed(int index) {
        return index >= 0 && index < KEY_COUNT && currentPressed.get(index);
    }

    public static int getPressTicks(int index) {
        return index >= 0 && index < KEY_COUNT ? pressTicks[index] : 0;
    }

    public static KeyState getKeyState(int index) {
        return index >= 0 && index < KEY_COUNT ? keyStates[index] : KeyState.RELEASED;
    }

    public static boolean isLongPressed(int index) {
        return getKeyState(index) == KeyState.LONG_PRESSED;
    }

    public static boolean wasShortPressed(int index) {
        return getKeyState(index) == KeyState.JUST_RELEASED;
    }

    public enum KeyState {
        RELEASED,
        PRESSED,
        LONG_PRESSED,
        JUST_RELEASED
    }

    /**
     * Each supplier calls the MideVoInputDataKeys factory when get() is invoked, rather than
     * resolving the key once when this class loads.
     */
    private static final class KeySuppliers {
        private static final Supplier<SkillDataKey<Boolean>>[] PRESS =
                createSuppliers(MideVoInputDataKeys::getKeyPress);
        private static final Supplier<SkillDataKey<Integer>>[] TIMER =
                createSuppliers(MideVoInputDataKeys::getKeyPressTimer);
        private static final Supplier<SkillDataKey<Boolean>>[] LONG_PRESS =
                createSuppliers(MideVoInputDataKeys::getKeyLongPress);

        @SuppressWarnings("unchecked")
        private static <T> Supplier<SkillDataKey<T>>[] createSuppliers(
                Function<Integer, SkillDataKey<T>> factory) {
            Supplier<SkillDataKey<T>>[] suppliers = new Supplier[KEY_COUNT];
            for (int i = 0; i < KEY_COUNT; i++) {
                // Factories receive 1-based numbers, so bit 0 uses key number 1 and bit 6 uses key
                // number 7.
                final int index = i + 1;
                suppliers[i] = (Supplier<SkillDataKey<T>>) () -> factory.apply(index);
            }
            return suppliers;
        }
    }
}
