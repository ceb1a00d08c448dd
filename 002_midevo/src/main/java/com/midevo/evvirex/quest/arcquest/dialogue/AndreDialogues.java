/*
 * Builds the dialogue trees for Andre and registers them with the quest library's registration
 * event. Each builder fills an insertion-ordered map from node key to node. Every choice either
 * names the next node by key, or passes null and ends the flow through an action such as close or
 * openTrade. The trees are joined only through player flags: the intro starts the research quest,
 * the rules tree sets the unlock flag, and the default tree's material offers read that flag, a
 * group flag and the held item. Submitting a material clears one item by command, sets a flag for
 * that material and sends an interaction notice.
 */
package com.midevo.evvirex.quest.arcquest.dialogue;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport;
import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

/**
 * Static holder with no fields. Every tree is rebuilt from fresh maps and lists each time register
 * runs, so no node or choice list is shared between trees or between calls.
 */
public final class AndreDialogues {

    /**
     * The private constructor keeps the class from being instantiated, which leaves register as
     * the only way in.
     */
    private AndreDialogues() {
    }

    /**
     * Registers the trees in this order: default, intro, material rules, steel submission. The
     * builders read no shared state, so swapping them changes only the order the event receives
     * them in. The tree ids are midevo:andre_default_dialogue, midevo:andre_intro_dialogue,
     * midevo:andre_material_rules_dialogue and midevo:andre_material_steel_dialogue. Any lookup of
     * a tree by id must use these exact strings.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createDefault());
        event.register(createIntro());
        event.register(createMaterialRules());
        event.register(createMaterialSteel());
    }

    /**
     * Builds the main conversation. The hub node start lists eighteen material offers plus the
     * armory and a goodbye, and each material has its own inspect node and result node. Traced for
     * dead: start lists the offer only while its checks pass, and the offer leads to
     * research_dead. There, confirm clears the ingot, sets midevo:andre_research_dead and moves to
     * research_dead_done, while later goes back to start.
     */
    private static DialogueTree createDefault() {
        // The LinkedHashMap keeps nodes in insertion order, so start comes first. Each key must
        // equal the id passed to node(...), and each non-null choice target must name one of these
        // keys, or the jump points at a node the tree does not contain.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Hub choices. Each material offer wraps four checks in one all(...): the unlock flag set
        // by the rules tree, one area group flag, holding at least one of the item, and not yet
        // having that material's research flag. Across the eighteen offers the groups split as
        // nether 5, sky 6, end 2 and overworld 5. This class only reads the group flags and never
        // sets them.
        List<DialogueChoice> choices1 = new ArrayList<>();
        // Worked case: a player has the unlock flag and the nether group flag, holds one
        // midevo:deadingot and lacks midevo:andre_research_dead, so all four checks pass and the
        // offer is listed. After the confirm in research_dead sets that flag, the not(...) check
        // fails and the offer stays hidden, even if the player picks up another ingot.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_dead", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.dead.choice_show"), "research_dead", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_nether"), ArcQuestDialogueSupport.holdItem("midevo:deadingot", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_dead")))), List.of()));
        // Netherrot is also in the nether group. The id midevo:netherrotingot here must be the
        // same string as the one in the clear command of research_netherrot.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_netherrot", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.netherrot.choice_show"), "research_netherrot", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_nether"), ArcQuestDialogueSupport.holdItem("midevo:netherrotingot", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_netherrot")))), List.of()));
        // Whiteknight and qinglong are the first sky-group offers. A player with only the nether
        // group flag sees neither of them, whatever they hold.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_whiteknight", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.whiteknight.choice_show"), "research_whiteknight", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_sky"), ArcQuestDialogueSupport.holdItem("midevo:w_knightingot", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_whiteknight")))), List.of()));
        // The held item is midevo:qinglong_ingot, while the flag, node and choice names use plain
        // qinglong.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_qinglong", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.qinglong.choice_show"), "research_qinglong", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_sky"), ArcQuestDialogueSupport.holdItem("midevo:qinglong_ingot", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_qinglong")))), List.of()));
        // The item here is outside the midevo namespace. The clear command in the duskfire
        // confirm choice must name exactly this id. Otherwise the shown item and the removed item
        // differ.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_duskfire", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.duskfire.choice_show"), "research_duskfire", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_nether"), ArcQuestDialogueSupport.holdItem("efn:duskfire_ingot", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_duskfire")))), List.of()));
        // Cursium comes from the cataclysm namespace and is in the sky group. Ignitium and
        // enderite share that namespace but sit in the nether and end groups, so the group is
        // chosen per offer and not per namespace.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_cursium", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.cursium.choice_show"), "research_cursium", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_sky"), ArcQuestDialogueSupport.holdItem("cataclysm:cursium_ingot", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_cursium")))), List.of()));
        // Ignitium needs the nether group flag. The inspect node it leads to, research_ignitium,
        // is built further down with the same confirm and later pair as every other material.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_ignitium", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.ignitium.choice_show"), "research_ignitium", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_nether"), ArcQuestDialogueSupport.holdItem("cataclysm:ignitium_ingot", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_ignitium")))), List.of()));
        // Divine dragon and enderite are the only end-group offers, so the end group flag on its
        // own unlocks just these two.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_divine_dragon", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.divine_dragon.choice_show"), "research_divine_dragon", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_end"), ArcQuestDialogueSupport.holdItem("midevo:divine_dragon_ingot", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_divine_dragon")))), List.of()));
        // Somber stone is the first overworld offer and comes from the notsoshrimple namespace,
        // like smithing stone below.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_somber_stone", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.somber_stone.choice_show"), "research_somber_stone", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_overworld"), ArcQuestDialogueSupport.holdItem("notsoshrimple:somber_stone", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_somber_stone")))), List.of()));
        // Black steel is a sky-group cataclysm item. Its research flag is
        // midevo:andre_research_black_steel, which is the name used by the confirm in
        // research_black_steel.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_black_steel", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.black_steel.choice_show"), "research_black_steel", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_sky"), ArcQuestDialogueSupport.holdItem("cataclysm:black_steel_ingot", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_black_steel")))), List.of()));
        // Netherite uses the vanilla minecraft namespace and is placed in the overworld group, not
        // the nether group.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_netherite", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.netherite.choice_show"), "research_netherite", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_overworld"), ArcQuestDialogueSupport.holdItem("minecraft:netherite_ingot", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_netherite")))), List.of()));
        // The storm essence item id is cataclysm:essence_of_the_storm, which does not follow the
        // flag's storm_essence naming. The item id has to be copied exactly, not built from the
        // material name.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_storm_essence", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.storm_essence.choice_show"), "research_storm_essence", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_sky"), ArcQuestDialogueSupport.holdItem("cataclysm:essence_of_the_storm", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_storm_essence")))), List.of()));
        // The four tactical_imbuements flasks spread over three groups: ice and venom in
        // overworld, sparks in sky, flame in nether. Their result nodes, like smithing stone's,
        // have a different shape from the rest further down.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_flask_ice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.flask_ice.choice_show"), "research_flask_ice", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_overworld"), ArcQuestDialogueSupport.holdItem("tactical_imbuements:flask_of_ice", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_flask_ice")))), List.of()));
        // Flask of sparks is the sixth and last sky-group offer.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_flask_sparks", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.flask_sparks.choice_show"), "research_flask_sparks", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_sky"), ArcQuestDialogueSupport.holdItem("tactical_imbuements:flask_of_sparks", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_flask_sparks")))), List.of()));
        // Smithing stone needs the overworld group and leads to research_smithing_stone, whose
        // result node is one of the five future-shaped ones.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_smithing_stone", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.smithing_stone.choice_show"), "research_smithing_stone", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_overworld"), ArcQuestDialogueSupport.holdItem("notsoshrimple:smithing_stone", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_smithing_stone")))), List.of()));
        // Flask of flame is the fifth nether-group offer.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_flask_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.flask_flame.choice_show"), "research_flask_flame", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_nether"), ArcQuestDialogueSupport.holdItem("tactical_imbuements:flask_of_flame", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_flask_flame")))), List.of()));
        // Flask of venom is the fifth overworld-group offer.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_flask_venom", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.flask_venom.choice_show"), "research_flask_venom", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_overworld"), ArcQuestDialogueSupport.holdItem("tactical_imbuements:flask_of_venom", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_flask_venom")))), List.of()));
        // Enderite is the last material offer, so it is listed just above the armory and goodbye
        // entries.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_show_enderite", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.enderite.choice_show"), "research_enderite", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:andre_research_group_end"), ArcQuestDialogueSupport.holdItem("cataclysm:enderite_ingot", 1), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:andre_research_enderite")))), List.of()));
        // The armory entry has an empty condition list and a null target. Its actions send the
        // talk_to_andre notice first and then open the midevo:andre_armory trade.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_open_armory", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_default_dialogue.0003"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:talk_to_andre"), ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        // Leaving also sends the talk_to_andre notice, so both the armory and the goodbye count as
        // talking to Andre. It then moves to farewell instead of closing at once. None of the
        // material offers send this notice.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_default_leave", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_default_dialogue.0004"), "farewell", List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:talk_to_andre"))));
        // The hub is stored under start, which is also the entry key passed to tree(...) at the
        // end of this method. Renaming it means changing both, as well as every later choice that
        // returns to start.
        nodes.put("start", ArcQuestDialogueSupport.node("start", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_default_dialogue.0002"), ArcQuestDialogueSupport.conditionalMap(), choices1));

        List<DialogueChoice> choices2 = new ArrayList<>();
        // The farewell node's only choice has no target and close as its only action, so the
        // conversation ends there.
        choices2.add(ArcQuestDialogueSupport.choice("midevo:andre_farewell_close", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_default_dialogue.0006"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("farewell", ArcQuestDialogueSupport.node("farewell", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_default_dialogue.0005"), ArcQuestDialogueSupport.conditionalMap(), choices2));

        // From here each material gets a fixed pair of nodes: research_<material> with confirm and
        // later, then research_<material>_done. Every inspect node reuses the shared choice_submit
        // and choice_later texts, and only the inspect text key changes per material. The confirm
        // and later choices carry no conditions of their own.
        List<DialogueChoice> choices3 = new ArrayList<>();
        // Confirm actions run in list order. The clear command removes at most one matching item
        // from the entity it runs as, then the research flag is set, then a notice is sent whose
        // id is the same string as the flag. The count 1 is fixed text inside the command string.
        choices3.add(ArcQuestDialogueSupport.choice("midevo:andre_research_dead_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_dead_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s midevo:deadingot 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_dead"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_dead"))));
        // Later has no actions and jumps back to start. The dead offer is listed there again as
        // long as its four checks still pass.
        choices3.add(ArcQuestDialogueSupport.choice("midevo:andre_research_dead_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        // This key must match the target given in the hub's andre_show_dead choice, or the offer
        // leads nowhere in this tree.
        nodes.put("research_dead", ArcQuestDialogueSupport.node("research_dead", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.dead.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices3));

        List<DialogueChoice> choices4 = new ArrayList<>();
        // The result choices both pass null and end the flow through their action. Opening the
        // shop here sends no talk_to_andre notice, unlike the hub's armory entry, although both
        // open the same midevo:andre_armory trade.
        choices4.add(ArcQuestDialogueSupport.choice("midevo:andre_research_dead_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices4.add(ArcQuestDialogueSupport.choice("midevo:andre_research_dead_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        // This node uses the shared research_success text, as do all result nodes except the five
        // future-shaped ones.
        nodes.put("research_dead_done", ArcQuestDialogueSupport.node("research_dead_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices4));

        List<DialogueChoice> choices5 = new ArrayList<>();
        // Netherrot's confirm has the same three steps as dead, with midevo:netherrotingot in the
        // command and midevo:andre_research_netherrot as both flag and notice.
        choices5.add(ArcQuestDialogueSupport.choice("midevo:andre_research_netherrot_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_netherrot_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s midevo:netherrotingot 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_netherrot"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_netherrot"))));
        choices5.add(ArcQuestDialogueSupport.choice("midevo:andre_research_netherrot_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_netherrot", ArcQuestDialogueSupport.node("research_netherrot", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.netherrot.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices5));

        List<DialogueChoice> choices6 = new ArrayList<>();
        choices6.add(ArcQuestDialogueSupport.choice("midevo:andre_research_netherrot_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices6.add(ArcQuestDialogueSupport.choice("midevo:andre_research_netherrot_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        // The target research_netherrot_done set in the confirm above must match this key.
        nodes.put("research_netherrot_done", ArcQuestDialogueSupport.node("research_netherrot_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices6));

        List<DialogueChoice> choices7 = new ArrayList<>();
        // The item id is w_knightingot while the flag, notice and node names use whiteknight. Only
        // the item id goes into the clear command.
        choices7.add(ArcQuestDialogueSupport.choice("midevo:andre_research_whiteknight_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_whiteknight_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s midevo:w_knightingot 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_whiteknight"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_whiteknight"))));
        choices7.add(ArcQuestDialogueSupport.choice("midevo:andre_research_whiteknight_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_whiteknight", ArcQuestDialogueSupport.node("research_whiteknight", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.whiteknight.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices7));

        List<DialogueChoice> choices8 = new ArrayList<>();
        choices8.add(ArcQuestDialogueSupport.choice("midevo:andre_research_whiteknight_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices8.add(ArcQuestDialogueSupport.choice("midevo:andre_research_whiteknight_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_whiteknight_done", ArcQuestDialogueSupport.node("research_whiteknight_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices8));

        List<DialogueChoice> choices9 = new ArrayList<>();
        // The clear command names midevo:qinglong_ingot, the same id as the hub's holdItem for
        // this material.
        choices9.add(ArcQuestDialogueSupport.choice("midevo:andre_research_qinglong_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_qinglong_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s midevo:qinglong_ingot 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_qinglong"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_qinglong"))));
        choices9.add(ArcQuestDialogueSupport.choice("midevo:andre_research_qinglong_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_qinglong", ArcQuestDialogueSupport.node("research_qinglong", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.qinglong.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices9));

        List<DialogueChoice> choices10 = new ArrayList<>();
        choices10.add(ArcQuestDialogueSupport.choice("midevo:andre_research_qinglong_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices10.add(ArcQuestDialogueSupport.choice("midevo:andre_research_qinglong_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_qinglong_done", ArcQuestDialogueSupport.node("research_qinglong_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices10));

        List<DialogueChoice> choices11 = new ArrayList<>();
        choices11.add(ArcQuestDialogueSupport.choice("midevo:andre_research_duskfire_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_duskfire_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s efn:duskfire_ingot 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_duskfire"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_duskfire"))));
        choices11.add(ArcQuestDialogueSupport.choice("midevo:andre_research_duskfire_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_duskfire", ArcQuestDialogueSupport.node("research_duskfire", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.duskfire.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices11));

        List<DialogueChoice> choices12 = new ArrayList<>();
        choices12.add(ArcQuestDialogueSupport.choice("midevo:andre_research_duskfire_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices12.add(ArcQuestDialogueSupport.choice("midevo:andre_research_duskfire_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_duskfire_done", ArcQuestDialogueSupport.node("research_duskfire_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices12));

        List<DialogueChoice> choices13 = new ArrayList<>();
        // Cursium, ignitium, black steel, storm essence and enderite all clear cataclysm items
        // through the same command form, each with a count of one.
        choices13.add(ArcQuestDialogueSupport.choice("midevo:andre_research_cursium_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_cursium_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s cataclysm:cursium_ingot 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_cursium"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_cursium"))));
        choices13.add(ArcQuestDialogueSupport.choice("midevo:andre_research_cursium_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_cursium", ArcQuestDialogueSupport.node("research_cursium", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.cursium.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices13));

        List<DialogueChoice> choices14 = new ArrayList<>();
        choices14.add(ArcQuestDialogueSupport.choice("midevo:andre_research_cursium_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices14.add(ArcQuestDialogueSupport.choice("midevo:andre_research_cursium_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_cursium_done", ArcQuestDialogueSupport.node("research_cursium_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices14));

        List<DialogueChoice> choices15 = new ArrayList<>();
        // Ignitium's flag and notice are both midevo:andre_research_ignitium, which is also the
        // flag whose not(...) check hides the hub offer.
        choices15.add(ArcQuestDialogueSupport.choice("midevo:andre_research_ignitium_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_ignitium_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s cataclysm:ignitium_ingot 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_ignitium"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_ignitium"))));
        choices15.add(ArcQuestDialogueSupport.choice("midevo:andre_research_ignitium_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_ignitium", ArcQuestDialogueSupport.node("research_ignitium", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.ignitium.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices15));

        List<DialogueChoice> choices16 = new ArrayList<>();
        choices16.add(ArcQuestDialogueSupport.choice("midevo:andre_research_ignitium_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices16.add(ArcQuestDialogueSupport.choice("midevo:andre_research_ignitium_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_ignitium_done", ArcQuestDialogueSupport.node("research_ignitium_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices16));

        List<DialogueChoice> choices17 = new ArrayList<>();
        // Divine dragon is one of the two end-group materials. Its result node has the full shape
        // with shop and close.
        choices17.add(ArcQuestDialogueSupport.choice("midevo:andre_research_divine_dragon_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_divine_dragon_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s midevo:divine_dragon_ingot 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_divine_dragon"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_divine_dragon"))));
        choices17.add(ArcQuestDialogueSupport.choice("midevo:andre_research_divine_dragon_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_divine_dragon", ArcQuestDialogueSupport.node("research_divine_dragon", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.divine_dragon.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices17));

        List<DialogueChoice> choices18 = new ArrayList<>();
        choices18.add(ArcQuestDialogueSupport.choice("midevo:andre_research_divine_dragon_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices18.add(ArcQuestDialogueSupport.choice("midevo:andre_research_divine_dragon_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_divine_dragon_done", ArcQuestDialogueSupport.node("research_divine_dragon_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices18));

        List<DialogueChoice> choices19 = new ArrayList<>();
        // Somber stone and smithing stone come from the notsoshrimple namespace. Smithing stone
        // gets the future-shaped result, while somber stone gets the full one.
        choices19.add(ArcQuestDialogueSupport.choice("midevo:andre_research_somber_stone_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_somber_stone_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s notsoshrimple:somber_stone 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_somber_stone"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_somber_stone"))));
        choices19.add(ArcQuestDialogueSupport.choice("midevo:andre_research_somber_stone_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_somber_stone", ArcQuestDialogueSupport.node("research_somber_stone", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.somber_stone.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices19));

        List<DialogueChoice> choices20 = new ArrayList<>();
        choices20.add(ArcQuestDialogueSupport.choice("midevo:andre_research_somber_stone_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices20.add(ArcQuestDialogueSupport.choice("midevo:andre_research_somber_stone_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_somber_stone_done", ArcQuestDialogueSupport.node("research_somber_stone_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices20));

        List<DialogueChoice> choices21 = new ArrayList<>();
        // Black steel's notice id matches its flag, as it does for every material confirm in this
        // tree.
        choices21.add(ArcQuestDialogueSupport.choice("midevo:andre_research_black_steel_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_black_steel_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s cataclysm:black_steel_ingot 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_black_steel"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_black_steel"))));
        choices21.add(ArcQuestDialogueSupport.choice("midevo:andre_research_black_steel_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_black_steel", ArcQuestDialogueSupport.node("research_black_steel", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.black_steel.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices21));

        List<DialogueChoice> choices22 = new ArrayList<>();
        choices22.add(ArcQuestDialogueSupport.choice("midevo:andre_research_black_steel_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices22.add(ArcQuestDialogueSupport.choice("midevo:andre_research_black_steel_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_black_steel_done", ArcQuestDialogueSupport.node("research_black_steel_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices22));

        List<DialogueChoice> choices23 = new ArrayList<>();
        // This is the only command here that clears a vanilla minecraft item.
        choices23.add(ArcQuestDialogueSupport.choice("midevo:andre_research_netherite_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_netherite_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s minecraft:netherite_ingot 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_netherite"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_netherite"))));
        choices23.add(ArcQuestDialogueSupport.choice("midevo:andre_research_netherite_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_netherite", ArcQuestDialogueSupport.node("research_netherite", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.netherite.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices23));

        List<DialogueChoice> choices24 = new ArrayList<>();
        choices24.add(ArcQuestDialogueSupport.choice("midevo:andre_research_netherite_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices24.add(ArcQuestDialogueSupport.choice("midevo:andre_research_netherite_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_netherite_done", ArcQuestDialogueSupport.node("research_netherite_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices24));

        List<DialogueChoice> choices25 = new ArrayList<>();
        // The command names cataclysm:essence_of_the_storm, not a storm_essence id. It must stay
        // equal to the holdItem id in the hub offer.
        choices25.add(ArcQuestDialogueSupport.choice("midevo:andre_research_storm_essence_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_storm_essence_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s cataclysm:essence_of_the_storm 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_storm_essence"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_storm_essence"))));
        choices25.add(ArcQuestDialogueSupport.choice("midevo:andre_research_storm_essence_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_storm_essence", ArcQuestDialogueSupport.node("research_storm_essence", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.storm_essence.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices25));

        List<DialogueChoice> choices26 = new ArrayList<>();
        choices26.add(ArcQuestDialogueSupport.choice("midevo:andre_research_storm_essence_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices26.add(ArcQuestDialogueSupport.choice("midevo:andre_research_storm_essence_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_storm_essence_done", ArcQuestDialogueSupport.node("research_storm_essence_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices26));

        List<DialogueChoice> choices27 = new ArrayList<>();
        // Flask of ice is cleared and flagged like every other material, but its target
        // research_flask_ice_done is one of the five nodes with the research_future text.
        choices27.add(ArcQuestDialogueSupport.choice("midevo:andre_research_flask_ice_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_flask_ice_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s tactical_imbuements:flask_of_ice 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_flask_ice"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_flask_ice"))));
        choices27.add(ArcQuestDialogueSupport.choice("midevo:andre_research_flask_ice_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_flask_ice", ArcQuestDialogueSupport.node("research_flask_ice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.flask_ice.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices27));

        List<DialogueChoice> choices28 = new ArrayList<>();
        // Future-shaped result: a single close choice with the choice_future_close text and no
        // shop entry. Flask_sparks, smithing_stone, flask_flame and flask_venom use the same
        // reduced shape, and no other material does.
        choices28.add(ArcQuestDialogueSupport.choice("midevo:andre_research_flask_ice_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_future_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_flask_ice_done", ArcQuestDialogueSupport.node("research_flask_ice_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_future"), ArcQuestDialogueSupport.conditionalMap(), choices28));

        List<DialogueChoice> choices29 = new ArrayList<>();
        // Flask of sparks is the only sky-group material whose result node is future-shaped.
        choices29.add(ArcQuestDialogueSupport.choice("midevo:andre_research_flask_sparks_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_flask_sparks_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s tactical_imbuements:flask_of_sparks 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_flask_sparks"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_flask_sparks"))));
        choices29.add(ArcQuestDialogueSupport.choice("midevo:andre_research_flask_sparks_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_flask_sparks", ArcQuestDialogueSupport.node("research_flask_sparks", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.flask_sparks.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices29));

        List<DialogueChoice> choices30 = new ArrayList<>();
        choices30.add(ArcQuestDialogueSupport.choice("midevo:andre_research_flask_sparks_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_future_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_flask_sparks_done", ArcQuestDialogueSupport.node("research_flask_sparks_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_future"), ArcQuestDialogueSupport.conditionalMap(), choices30));

        List<DialogueChoice> choices31 = new ArrayList<>();
        // Smithing stone is the only material that is not a flask but still leads to a
        // future-shaped result node.
        choices31.add(ArcQuestDialogueSupport.choice("midevo:andre_research_smithing_stone_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_smithing_stone_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s notsoshrimple:smithing_stone 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_smithing_stone"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_smithing_stone"))));
        choices31.add(ArcQuestDialogueSupport.choice("midevo:andre_research_smithing_stone_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_smithing_stone", ArcQuestDialogueSupport.node("research_smithing_stone", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.smithing_stone.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices31));

        List<DialogueChoice> choices32 = new ArrayList<>();
        choices32.add(ArcQuestDialogueSupport.choice("midevo:andre_research_smithing_stone_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_future_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_smithing_stone_done", ArcQuestDialogueSupport.node("research_smithing_stone_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_future"), ArcQuestDialogueSupport.conditionalMap(), choices32));

        List<DialogueChoice> choices33 = new ArrayList<>();
        // Flask of flame is the only nether-group material whose result node is future-shaped.
        choices33.add(ArcQuestDialogueSupport.choice("midevo:andre_research_flask_flame_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_flask_flame_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s tactical_imbuements:flask_of_flame 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_flask_flame"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_flask_flame"))));
        choices33.add(ArcQuestDialogueSupport.choice("midevo:andre_research_flask_flame_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_flask_flame", ArcQuestDialogueSupport.node("research_flask_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.flask_flame.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices33));

        List<DialogueChoice> choices34 = new ArrayList<>();
        choices34.add(ArcQuestDialogueSupport.choice("midevo:andre_research_flask_flame_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_future_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_flask_flame_done", ArcQuestDialogueSupport.node("research_flask_flame_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_future"), ArcQuestDialogueSupport.conditionalMap(), choices34));

        List<DialogueChoice> choices35 = new ArrayList<>();
        // Flask of venom is the last future-shaped material. It clears
        // tactical_imbuements:flask_of_venom and sets midevo:andre_research_flask_venom.
        choices35.add(ArcQuestDialogueSupport.choice("midevo:andre_research_flask_venom_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_flask_venom_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s tactical_imbuements:flask_of_venom 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_flask_venom"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_flask_venom"))));
        choices35.add(ArcQuestDialogueSupport.choice("midevo:andre_research_flask_venom_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_flask_venom", ArcQuestDialogueSupport.node("research_flask_venom", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.flask_venom.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices35));

        List<DialogueChoice> choices36 = new ArrayList<>();
        choices36.add(ArcQuestDialogueSupport.choice("midevo:andre_research_flask_venom_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_future_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_flask_venom_done", ArcQuestDialogueSupport.node("research_flask_venom_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_future"), ArcQuestDialogueSupport.conditionalMap(), choices36));

        List<DialogueChoice> choices37 = new ArrayList<>();
        // Enderite is the last pair. With start, farewell and two nodes per material, the map ends
        // up holding 2 + 18 × 2 = 38 nodes, one for each choices list built in this method.
        choices37.add(ArcQuestDialogueSupport.choice("midevo:andre_research_enderite_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_submit"), "research_enderite_done", List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s cataclysm:enderite_ingot 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_enderite"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_research_enderite"))));
        choices37.add(ArcQuestDialogueSupport.choice("midevo:andre_research_enderite_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_later"), "start", List.of(), List.of()));
        nodes.put("research_enderite", ArcQuestDialogueSupport.node("research_enderite", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.enderite.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices37));

        List<DialogueChoice> choices38 = new ArrayList<>();
        // Enderite's result has the full shape: a shop entry plus close.
        choices38.add(ArcQuestDialogueSupport.choice("midevo:andre_research_enderite_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_open_shop"), null, List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:andre_armory"))));
        choices38.add(ArcQuestDialogueSupport.choice("midevo:andre_research_enderite_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.choice_close"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("research_enderite_done", ArcQuestDialogueSupport.node("research_enderite_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.research_success"), ArcQuestDialogueSupport.conditionalMap(), choices38));

        // Tree id midevo:andre_default_dialogue, title key 0001 and entry key start, which must
        // exist in the map built above.
        return ArcQuestDialogueSupport.tree("midevo:andre_default_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_default_dialogue.0001"), "start", nodes);
    }

    /**
     * Builds a linear intro of four nodes, intro_main, then intro_identity, then intro_role, then
     * intro_material_research. Each node has one choice. Only the last node's choice has actions;
     * the earlier ones just move forward.
     */
    private static DialogueTree createIntro() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        List<DialogueChoice> choices1 = new ArrayList<>();
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_intro_continue1", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_intro_dialogue.0003"), "intro_identity", List.of(), List.of()));
        nodes.put("intro_main", ArcQuestDialogueSupport.node("intro_main", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_intro_dialogue.0002"), ArcQuestDialogueSupport.conditionalMap(), choices1));

        List<DialogueChoice> choices2 = new ArrayList<>();
        choices2.add(ArcQuestDialogueSupport.choice("midevo:andre_intro_continue2", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_intro_dialogue.0005"), "intro_role", List.of(), List.of()));
        nodes.put("intro_identity", ArcQuestDialogueSupport.node("intro_identity", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_intro_dialogue.0004"), ArcQuestDialogueSupport.conditionalMap(), choices2));

        List<DialogueChoice> choices3 = new ArrayList<>();
        // The choice id ends in done, but the choice does not end the dialogue. It moves on to the
        // research offer node.
        choices3.add(ArcQuestDialogueSupport.choice("midevo:andre_intro_done", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_intro_dialogue.0007"), "intro_material_research", List.of(), List.of()));
        nodes.put("intro_role", ArcQuestDialogueSupport.node("intro_role", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_intro_dialogue.0006"), ArcQuestDialogueSupport.conditionalMap(), choices3));

        List<DialogueChoice> choices4 = new ArrayList<>();
        // Accept runs four actions in order: set midevo:andre_intro_seen, send the talk_to_andre
        // notice, start the midevo:andre_material_research quest, then close. Close is last in the
        // list. The intro's own choices never check andre_intro_seen.
        choices4.add(ArcQuestDialogueSupport.choice("midevo:andre_material_research_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.intro_accept"), null, List.of(), List.of(ArcQuestDialogueSupport.setFlag("midevo:andre_intro_seen"), ArcQuestDialogueSupport.notifyInteract("midevo:talk_to_andre"), ArcQuestDialogueSupport.startQuest("midevo:andre_material_research"), ArcQuestDialogueSupport.close())));
        nodes.put("intro_material_research", ArcQuestDialogueSupport.node("intro_material_research", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.intro_offer"), ArcQuestDialogueSupport.conditionalMap(), choices4));

        // The entry key here is intro_main, not start as in the default tree. It must be one of
        // this map's keys.
        return ArcQuestDialogueSupport.tree("midevo:andre_intro_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_intro_dialogue.0001"), "intro_main", nodes);
    }

    /**
     * A two-node rules talk: root shows the result text and offers one step on to rules, and the
     * finish choice in rules is the only place in this class that sets
     * midevo:andre_material_research_unlocked. Every material offer in the default tree checks
     * that flag first, so until this tree is finished none of them passes.
     */
    private static DialogueTree createMaterialRules() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        List<DialogueChoice> choices1 = new ArrayList<>();
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_material_rules_next", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.rules.choice_other"), "rules", List.of(), List.of()));
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.rules.result"), ArcQuestDialogueSupport.conditionalMap(), choices1));

        List<DialogueChoice> choices2 = new ArrayList<>();
        // Actions run in order: set the unlock flag, send the notice
        // midevo:andre_material_research_rules, then close. Here the notice id differs from the
        // flag id, unlike the material confirms, where both are the same string.
        choices2.add(ArcQuestDialogueSupport.choice("midevo:andre_material_rules_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.rules.choice_finish"), null, List.of(), List.of(ArcQuestDialogueSupport.setFlag("midevo:andre_material_research_unlocked"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_material_research_rules"), ArcQuestDialogueSupport.close())));
        nodes.put("rules", ArcQuestDialogueSupport.node("rules", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.rules.explain"), ArcQuestDialogueSupport.conditionalMap(), choices2));

        // This tree has its own id but reuses the default tree's title key
        // andre_default_dialogue.0001. The steel tree does the same.
        return ArcQuestDialogueSupport.tree("midevo:andre_material_rules_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_default_dialogue.0001"), "root", nodes);
    }

    /**
     * Handles steel on its own, outside the hub's eighteen materials. The root offers either a
     * ready choice or a missing choice, and only the ready path reaches the submission.
     */
    private static DialogueTree createMaterialSteel() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        List<DialogueChoice> choices1 = new ArrayList<>();
        // The two root choices use opposite checks on the same item and count, so exactly one of
        // them passes for any inventory. With at least one midevo:steelingot the player goes to
        // inspect; with none, the missing choice closes the dialogue and does nothing else.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_submit_steel_ready", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.steel.choice_ready"), "inspect", List.of(ArcQuestDialogueSupport.holdItem("midevo:steelingot", 1)), List.of()));
        choices1.add(ArcQuestDialogueSupport.choice("midevo:andre_submit_steel_missing", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.steel.choice_missing"), null, List.of(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.holdItem("midevo:steelingot", 1))), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.steel.root"), ArcQuestDialogueSupport.conditionalMap(), choices1));

        List<DialogueChoice> choices2 = new ArrayList<>();
        // Submission clears one steel ingot, sets midevo:andre_research_steel, sends
        // midevo:andre_submit_steel and closes, all from one choice with no next node. The notice
        // id is not the flag id here, and no offer in the default tree reads andre_research_steel.
        choices2.add(ArcQuestDialogueSupport.choice("midevo:andre_submit_steel_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.steel.choice_submit"), null, List.of(), List.of(ArcQuestDialogueSupport.runCommand("clear @s midevo:steelingot 1"), ArcQuestDialogueSupport.setFlag("midevo:andre_research_steel"), ArcQuestDialogueSupport.notifyInteract("midevo:andre_submit_steel"), ArcQuestDialogueSupport.close())));
        nodes.put("inspect", ArcQuestDialogueSupport.node("inspect", ArcQuestNativeSupport.dialogueText("midevo.dialogue.andre_material.steel.inspect"), ArcQuestDialogueSupport.conditionalMap(), choices2));

        // The entry key is root, and the title key is shared with the default and rules trees.
        return ArcQuestDialogueSupport.tree("midevo:andre_material_steel_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.andre_default_dialogue.0001"), "root", nodes);
    }
}
