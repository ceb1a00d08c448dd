// Stand-in for Epic Fight's HumanoidArmature: only what the modpack calls.
package yesman.epicfight.model.armature;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;

public class HumanoidArmature extends Armature {
    public final Joint torso;
    public final Joint handR;
    public final Joint handL;
    public final Joint toolR;
    public final Joint toolL;
    public final Joint head;

    /**
     * Seven fixed joints, ids 0-6; Epic Fight loads these joints from model data.
     */
    public HumanoidArmature() {
        super(new Joint("Root", 0));
        this.torso = this.register(new Joint("Torso", 1));
        this.head = this.register(new Joint("Head", 2));
        this.handR = this.register(new Joint("Hand_R", 3));
        this.handL = this.register(new Joint("Hand_L", 4));
        this.toolR = this.register(new Joint("Tool_R", 5));
        this.toolL = this.register(new Joint("Tool_L", 6));
    }
}
