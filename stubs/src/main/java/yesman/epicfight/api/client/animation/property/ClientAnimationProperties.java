// Stand-in for Epic Fight's ClientAnimationProperties: only what the modpack calls.
package yesman.epicfight.api.client.animation.property;

import java.util.List;
import yesman.epicfight.api.animation.property.AnimationProperty;

public class ClientAnimationProperties {
    /** The weapon trails an animation draws. */
    public static final AnimationProperty.StaticAnimationProperty<List<TrailInfo>> TRAIL_EFFECT = new AnimationProperty.StaticAnimationProperty<>();
}
