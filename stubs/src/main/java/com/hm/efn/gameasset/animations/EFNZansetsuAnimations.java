// Stand-in for Epic Fight Nightfall's EFNZansetsuAnimations: only what the modpack calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * These fields stay null in this stub, whereas Epic Fight Nightfall assigns each one an accessor
 * when it registers its animations.
 */
public class EFNZansetsuAnimations {
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_DIAGONAL_LR_DOWN_AIR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_DIAGONAL_RL_DOWN_AIR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_DIAGONAL_RL_UP_AIR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_HORIZONTAL_LR_DOWN_AIR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_HORIZONTAL_LR_MID_AIR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_HORIZONTAL_RL_MID_AIR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_HORIZONTAL_RL_UP_AIR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_VERTICAL_DU_L_AIR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_VERTICAL_DU_M_AIR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_VERTICAL_DU_R_AIR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_VERTICAL_UD_L_AIR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_VERTICAL_UD_M_AIR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HF_MURASAMA_SLASH_VERTICAL_UD_R_AIR;
}
