// Stand-in for Epic Fight's StaticAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

public class StaticAnimation extends DynamicAnimation {
    protected final AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor;
    protected final AssetAccessor<? extends Armature> armature;
    protected final Map<AnimationProperty<?>, Object> properties = new HashMap<>();
    protected final List<AnimationEvent> events = new ArrayList<>();
    protected final Map<EntityState.StateFactor<?>, Object> stateSpectrum = new HashMap<>();

    public StaticAnimation(float convertTime, boolean isRepeat, AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        super(convertTime, isRepeat);
        this.accessor = accessor;
        this.armature = armature;
    }

    public StaticAnimation(boolean isRepeat, AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        this(0.15F, isRepeat, accessor, armature);
    }

    @SuppressWarnings("unchecked")
    protected <A extends StaticAnimation> A self() {
        return (A) this;
    }

    public <V, A extends StaticAnimation> A addProperty(AnimationProperty.StaticAnimationProperty<V> propertyType, V value) {
        this.properties.put(propertyType, value);
        return this.self();
    }

    public <V, A extends StaticAnimation> A addProperty(AnimationProperty.ActionAnimationProperty<V> propertyType, V value) {
        this.properties.put(propertyType, value);
        return this.self();
    }

    public <V, A extends StaticAnimation> A addProperty(AnimationProperty.AttackAnimationProperty<V> propertyType, V value) {
        this.properties.put(propertyType, value);
        return this.self();
    }

    /**
     * Gives the stored value itself, or null when none was added, whereas Epic Fight returns an
     * Optional.
     */
    @SuppressWarnings("unchecked")
    public <V> V getProperty(AnimationProperty<V> propertyType) {
        return (V) this.properties.get(propertyType);
    }

    public <A extends StaticAnimation> A addEvents(AnimationEvent... events) {
        this.events.addAll(List.of(events));
        return this.self();
    }

    public List<AnimationEvent> getEvents() {
        return this.events;
    }

    /**
     * Ignores both times and only returns itself, so states added afterwards hold for the whole
     * clip, unlike Epic Fight, where they hold only inside this time window.
     */
    public <A extends StaticAnimation> A newTimePair(float start, float end) {
        return this.self();
    }

    public <T, A extends StaticAnimation> A addState(EntityState.StateFactor<T> factor, T value) {
        this.stateSpectrum.put(factor, value);
        return this.self();
    }

    /**
     * Only calls addState here, so no value set earlier for this factor is removed first, unlike
     * Epic Fight.
     */
    public <T, A extends StaticAnimation> A addStateRemoveOld(EntityState.StateFactor<T> factor, T value) {
        return this.addState(factor, value);
    }

    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getAccessor() {
        return this.accessor;
    }

    public AssetAccessor<? extends Armature> getArmature() {
        return this.armature;
    }

    @Override
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getRealAnimation() {
        return this.accessor;
    }

    public float getPlaySpeed(yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch<?> entitypatch, DynamicAnimation animation) {
        return 1.0F;
    }

    @Override
    public String toString() {
        return String.valueOf(this.accessor);
    }

    /** Reads this animation's data from another path than its registry name. */
    public <A extends StaticAnimation> A setResourceLocation(String namespace, String path) {
        this.resourceLocation = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(namespace, path);
        return this.self();
    }

    protected net.minecraft.resources.ResourceLocation resourceLocation;

    public <A extends StaticAnimation> A addEvents(AnimationProperty.StaticAnimationProperty<java.util.List<AnimationEvent.SimpleEvent>> key, AnimationEvent.SimpleEvent... events) {
        this.properties.put(key, List.of(events));
        return this.self();
    }

    /** The clip's length; with no clip data loaded here, the last time its own events name. */
    @Override
    public float getTotalTime() {
        float total = super.getTotalTime();
        for (AnimationEvent event : this.events) {
            total = Math.max(total, event.getLastTime());
        }
        return total;
    }
}
