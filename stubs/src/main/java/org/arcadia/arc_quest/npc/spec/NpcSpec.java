// Stand-in for ArcQuest's NpcSpec: only what the modpack calls.
package org.arcadia.arc_quest.npc.spec;

import java.util.ArrayList;
import java.util.List;

/** Binds an entity type to dialogue trees, highest priority first. */
public class NpcSpec {
    public String entityType;
    public final List<NpcBindingSpec> bindings = new ArrayList<>();

    public NpcSpec() {
    }
}
