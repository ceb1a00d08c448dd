// Stand-in for Epic Fight's CPSkillRequest: only what the modpack calls.
package yesman.epicfight.network.client;

import net.minecraft.network.FriendlyByteBuf;
import yesman.epicfight.skill.SkillSlot;

/** Asks the server to cast (or cancel) the skill in a slot, with the skill's own arguments. */
public record CPSkillRequest(SkillSlot skillSlot, WorkType workType, FriendlyByteBuf args) {
    public enum WorkType {
        CAST, CANCEL
    }
}
