package com.midevo.evvirex.util;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Helper que decide se a vassoura pode ou não ser usada em um dado mundo.
 */
public class BroomRestrictionHelper {

    /**
     * Dimensões em que a vassoura é expressamente proibida.
     *
     * Formato: ResourceLocation da dimensão (ex: "duel_dimension:land_temple").
     */
    private static final Set<ResourceLocation> FORBIDDEN_BROOM_DIMENSIONS = Set.of(
            // Duel Dimension
            new ResourceLocation("duel_dimension", "land_temple"),
            new ResourceLocation("duel_dimension", "moonveil_dojo"),
            new ResourceLocation("duel_dimension", "dragon_castle"),
            new ResourceLocation("duel_dimension", "dusk_sanctuary"),
            new ResourceLocation("duel_dimension", "underworld_core"),
            new ResourceLocation("duel_dimension", "throne_of_ash"),
            new ResourceLocation("duel_dimension", "nether_forbidden_zone"),
            new ResourceLocation("duel_dimension", "zenith_court"),
            new ResourceLocation("duel_dimension", "avalon"),
            new ResourceLocation("duel_dimension", "arena_of_the_end"),
            new ResourceLocation("duel_dimension", "ocean_altar"),
            new ResourceLocation("duel_dimension", "end_great_tower"),

            // Cataclysm
            new ResourceLocation("cataclysm", "cataclysm_forge_of_aeons"),
            new ResourceLocation("cataclysm", "cataclysm_abyssal_depths"),
            new ResourceLocation("cataclysm", "cataclysm_pharaohs_bane"),
            new ResourceLocation("cataclysm", "cataclysm_eternal_frosthold"),
            new ResourceLocation("cataclysm", "cataclysm_sanctum_fallen"),
            new ResourceLocation("cataclysm", "cataclysm_souls_anvil"),
            new ResourceLocation("cataclysm", "cataclysm_infernos_maw"),
            new ResourceLocation("cataclysm", "cataclysm_bastion_lost")
    );

    /**
     * Holds only the static lookup; there is nothing to instantiate.
     */
    private BroomRestrictionHelper() {}

    /**
     * Retorna true se a vassoura estiver proibida na dimensão do mundo fornecido.
     *
     * @param level mundo a ser verificado
     * @return true se a vassoura NÃO pode ser usada neste mundo
     */
    public static boolean isForbidden(Level level) {
        // The match is exact on the full namespace:path id, so a dimension missing from the set is
        // allowed and there is no wildcard by namespace. Set.of rejects duplicates, so listing an
        // id twice above makes class initialisation throw.
        return FORBIDDEN_BROOM_DIMENSIONS.contains(level.m_46472_().m_135782_());
    }
}
