// Stand-in for Epic Fight's Armature: only what the modpack calls.
package yesman.epicfight.api.model;

import java.util.LinkedHashMap;
import java.util.Map;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class Armature {
    protected final Map<String, Joint> jointsByName = new LinkedHashMap<>();
    public final Joint rootJoint;

    public Armature(Joint rootJoint) {
        this.rootJoint = rootJoint;
        this.register(rootJoint);
    }

    protected final Joint register(Joint joint) {
        this.jointsByName.put(joint.getName(), joint);
        return joint;
    }

    public Joint searchJointByName(String name) {
        return this.jointsByName.get(name);
    }

    /**
     * Always the identity here; Epic Fight computes the joint's transform from the pose.
     */
    public OpenMatrix4f getBoundTransformFor(Pose pose, Joint joint) {
        return new OpenMatrix4f();
    }
}
