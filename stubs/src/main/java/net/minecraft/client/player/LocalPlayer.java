// Stand-in for Minecraft's LocalPlayer: only what the modpack calls.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(net.minecraft.client.multiplayer.ClientLevel level) {
        super(level);
    }

    public Input f_108618_ = new Input();

    /** sprintTriggerTime: ticks left in which a second forward press starts sprinting. */
    public int f_108583_;
}
