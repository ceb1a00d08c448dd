// Stand-in for Epic Fight's PlayerEventListener: only what the modpack calls.
package yesman.epicfight.world.entity.eventlistener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** A player patch's own listeners, by event type, each under the UUID that removes it again. */
public class PlayerEventListener {
    private final PlayerPatch<?> playerpatch;
    private final Map<EventType<?>, List<Entry<?>>> listeners = new HashMap<>();

    private record Entry<T extends PlayerEvent<?>>(UUID uuid, Consumer<T> function, int priority) {
    }

    public PlayerEventListener(PlayerPatch<?> playerpatch) {
        this.playerpatch = playerpatch;
    }

    public <T extends PlayerEvent<?>> void addEventListener(EventType<T> eventType, UUID uuid, Consumer<T> function) {
        this.addEventListener(eventType, uuid, function, 0);
    }

    public <T extends PlayerEvent<?>> void addEventListener(EventType<T> eventType, UUID uuid, Consumer<T> function, int priority) {
        this.removeListener(eventType, uuid);
        List<Entry<?>> entries = this.listeners.computeIfAbsent(eventType, key -> new ArrayList<>());
        entries.add(new Entry<>(uuid, function, priority));
        entries.sort(Comparator.comparingInt(entry -> -entry.priority()));
    }

    public void removeListener(EventType<?> eventType, UUID uuid) {
        List<Entry<?>> entries = this.listeners.get(eventType);
        if (entries != null) {
            entries.removeIf(entry -> entry.uuid().equals(uuid));
        }
    }

    /** Runs the type's listeners, highest priority first; true when one of them canceled the event. */
    @SuppressWarnings("unchecked")
    public <T extends PlayerEvent<?>> boolean triggerEvents(EventType<T> eventType, T event) {
        for (Entry<?> entry : List.copyOf(this.listeners.getOrDefault(eventType, List.of()))) {
            ((Entry<T>) entry).function().accept(event);
        }
        return event.isCanceled();
    }

    public PlayerPatch<?> getPlayerPatch() {
        return this.playerpatch;
    }

    public static class EventType<T extends PlayerEvent<?>> {
        public static final EventType<ActionEvent<ServerPlayerPatch>> ACTION_EVENT_SERVER = new EventType<>();
        public static final EventType<AnimationBeginEvent> ANIMATION_BEGIN_EVENT = new EventType<>();
        public static final EventType<AttackPhaseEndEvent> ATTACK_PHASE_END_EVENT = new EventType<>();
        public static final EventType<BasicAttackEvent> BASIC_ATTACK_EVENT = new EventType<>();
        public static final EventType<ComboCounterHandleEvent> COMBO_COUNTER_HANDLE_EVENT = new EventType<>();
        public static final EventType<DealDamageEvent.Attack> DEAL_DAMAGE_EVENT_ATTACK = new EventType<>();
        public static final EventType<DealDamageEvent.Hurt> DEAL_DAMAGE_EVENT_HURT = new EventType<>();
        public static final EventType<DealDamageEvent.Damage> DEAL_DAMAGE_EVENT_DAMAGE = new EventType<>();
        public static final EventType<TakeDamageEvent.Attack> TAKE_DAMAGE_EVENT_ATTACK = new EventType<>();
        public static final EventType<TakeDamageEvent.Hurt> TAKE_DAMAGE_EVENT_HURT = new EventType<>();
        public static final EventType<TakeDamageEvent.Damage> TAKE_DAMAGE_EVENT_DAMAGE = new EventType<>();
        public static final EventType<SkillCastEvent> SKILL_CAST_EVENT = new EventType<>();
        public static final EventType<DodgeSuccessEvent> DODGE_SUCCESS_EVENT = new EventType<>();
        public static final EventType<ItemUseEvent<ServerPlayerPatch>> SERVER_ITEM_USE_EVENT = new EventType<>();
        public static final EventType<ItemUseEvent<PlayerPatch<?>>> CLIENT_ITEM_USE_EVENT = new EventType<>();
        public static final EventType<PlayerKilledEvent> PLAYER_KILLED_EVENT = new EventType<>();
        public static final EventType<MovementInputEvent> MOVEMENT_INPUT_EVENT = new EventType<>();
    }

    public static class ActionEvent<T extends PlayerPatch<?>> extends PlayerEvent<T> {
        public ActionEvent(T playerpatch) {
            super(playerpatch, true);
        }
    }

    public static class BasicAttackEvent extends PlayerEvent<ServerPlayerPatch> {
        public BasicAttackEvent(ServerPlayerPatch playerpatch) {
            super(playerpatch, true);
        }
    }

    public static class DodgeSuccessEvent extends PlayerEvent<ServerPlayerPatch> {
        public DodgeSuccessEvent(ServerPlayerPatch playerpatch) {
            super(playerpatch, false);
        }
    }

    public static class ItemUseEvent<T extends PlayerPatch<?>> extends PlayerEvent<T> {
        public ItemUseEvent(T playerpatch) {
            super(playerpatch, true);
        }
    }

    public static class PlayerKilledEvent extends PlayerEvent<ServerPlayerPatch> {
        private final net.minecraft.world.damagesource.DamageSource damageSource;

        public PlayerKilledEvent(ServerPlayerPatch playerpatch, net.minecraft.world.damagesource.DamageSource damageSource) {
            super(playerpatch, false);
            this.damageSource = damageSource;
        }

        public net.minecraft.world.damagesource.DamageSource getDamageSource() {
            return this.damageSource;
        }
    }

    public static class MovementInputEvent extends PlayerEvent<PlayerPatch<?>> {
        public MovementInputEvent(PlayerPatch<?> playerpatch) {
            super(playerpatch, false);
        }
    }
}
