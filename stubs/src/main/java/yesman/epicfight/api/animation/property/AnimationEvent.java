// Stand-in for Epic Fight's AnimationEvent: only what the modpack calls.
package yesman.epicfight.api.animation.property;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Something an animation does at a time of its clock, on the side it names, with its params. */
public abstract class AnimationEvent {
    protected final E0 event;
    protected final Side side;
    protected Object[] params = new Object[0];

    protected AnimationEvent(E0 event, Side side) {
        this.event = event;
        this.side = side;
    }

    /** The action of an event: the entity, the animation that runs it, and the params given to it. */
    @FunctionalInterface
    public interface E0 {
        void fire(LivingEntityPatch<?> entitypatch, AssetAccessor<? extends StaticAnimation> animation, Object[] params);
    }

    public enum Side {
        CLIENT, SERVER, BOTH, LOCAL_CLIENT
    }

    @SuppressWarnings("unchecked")
    public <A extends AnimationEvent> A params(Object... params) {
        this.params = params;
        return (A) this;
    }

    /** Fires once, when the clock passes its time. */
    public static class InTimeEvent<T> extends AnimationEvent {
        protected final float time;

        protected InTimeEvent(float time, E0 event, Side side) {
            super(event, side);
            this.time = time;
        }

        public static InTimeEvent<E0> create(float time, E0 event, Side side) {
            return new InTimeEvent<>(time, event, side);
        }

        @Override
        public void tick(LivingEntityPatch<?> entitypatch, AssetAccessor<? extends StaticAnimation> animation, float prevElapsed, float elapsed) {
            if (prevElapsed < this.time && this.time <= elapsed) {
                this.fireOnSide(entitypatch, animation);
            }
        }

        @Override
        public float getLastTime() {
            return this.time;
        }
    }

    /** Fires on every tick while the clock is inside its period. */
    public static class InPeriodEvent extends AnimationEvent {
        protected final float start;
        protected final float end;

        protected InPeriodEvent(float start, float end, E0 event, Side side) {
            super(event, side);
            this.start = start;
            this.end = end;
        }

        public static InPeriodEvent create(float start, float end, E0 event, Side side) {
            return new InPeriodEvent(start, end, event, side);
        }

        @Override
        public void tick(LivingEntityPatch<?> entitypatch, AssetAccessor<? extends StaticAnimation> animation, float prevElapsed, float elapsed) {
            if (this.start <= elapsed && prevElapsed <= this.end) {
                this.fireOnSide(entitypatch, animation);
            }
        }

        @Override
        public float getLastTime() {
            return this.end;
        }
    }

    /** Fires when an animation begins or ends (the property it is added under says which). */
    public static class SimpleEvent extends AnimationEvent {
        protected SimpleEvent(E0 event, Side side) {
            super(event, side);
        }

        public static SimpleEvent create(E0 event, Side side) {
            return new SimpleEvent(event, side);
        }
    }

    /** Runs the action if this side of the game is the one the event is for. */
    protected void fireOnSide(LivingEntityPatch<?> entitypatch, AssetAccessor<? extends StaticAnimation> animation) {
        if (this.side == Side.BOTH || (this.side == Side.SERVER) != entitypatch.isLogicalClient()) {
            this.event.fire(entitypatch, animation, this.params);
        }
    }

    /** One step of the animation's clock, from prevElapsed to elapsed: the timed kinds fire if the step reaches them. */
    public void tick(LivingEntityPatch<?> entitypatch, AssetAccessor<? extends StaticAnimation> animation, float prevElapsed, float elapsed) {
    }

    /** The last time of the clock this event needs (0 for the kinds without a time). */
    public float getLastTime() {
        return 0.0F;
    }
}
