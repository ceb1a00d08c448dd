/*
 * Turns the contents of a food bag into a heal amount and a cooldown for one use, keeping no state
 * between calls. calculate walks the tier's enabled slots and classifies each food into one of
 * four roles from its effects and item path. It adds a role-weighted share of the food's power,
 * where power is nutrition plus scaled saturation. Negative foods are counted on the result, and
 * beneficial effects add to the cooldown. The summed heal is capped by the tier before the
 * cooldown, itself capped, is derived from it.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.util.FoodBagInventoryUtil;
import com.mojang.datafixers.util.Pair;

import java.util.Locale;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public final class FoodBagCalculator {
   /**
    * Effect ids that mark a food as a meal; they set hasMealEffect instead of hasPositive in
    * detectFoodRole.
    */
   private static final Set<String> MEAL_EFFECTS = Set.of("farmersdelight:nourishment", "farmersdelight:comfort");

   private FoodBagCalculator() {
   }

   public static FoodBagUseResult calculate(ServerPlayer player, ItemStack bagStack, FoodBagTier tier) {
      FoodBagUseResult result = new FoodBagUseResult();
      ItemStackHandler handler = FoodBagInventoryUtil.createHandler(bagStack);
      float directHealRaw = 0.0F;
      int beneficialEffectCount = 0;

      // Slots the tier disables are skipped, and stacks failing the m_41619_ or m_41614_ checks or
      // with null food properties add nothing.
      for(int slotIndex = 0; slotIndex < FoodBagTier.MAX_SLOTS; ++slotIndex) {
         if (tier.isSlotEnabled(slotIndex)) {
            ItemStack food = handler.getStackInSlot(slotIndex);
            if (!food.m_41619_() && food.m_41614_()) {
               FoodProperties foodProperties = food.getFoodProperties(player);
               if (foodProperties != null) {
                  FoodRole foodRole = detectFoodRole(food, foodProperties);
                  float foodPower = getFoodPower(foodProperties);
                  // Weights per role: DIRECT 0.6, MEAL 0.5, POSITIVE_BUFF 0.45, NEGATIVE 0.2. For
                  // example, a DIRECT food with power 5.8 adds 3.48.
                  if (foodRole == FoodRole.MEAL) {
                     directHealRaw += foodPower * 0.5F;
                  } else if (foodRole == FoodRole.NEGATIVE) {
                     directHealRaw += foodPower * 0.2F;
                  } else if (foodRole == FoodRole.POSITIVE_BUFF) {
                     directHealRaw += foodPower * 0.45F;
                  } else {
                     directHealRaw += foodPower * 0.6F;
                  }

                  // Counted apart from the role, so a food with both positive and negative effects
                  // is not NEGATIVE but still increments this count.
                  if (hasNegativeFoodEffect(foodProperties)) {
                     result.addNegativeFoodCount();
                  }

                  beneficialEffectCount += countBeneficialFoodEffects(foodProperties);
               }
            }
         }
      }

      // The cap is applied before the cooldown is computed, so cooldown grows with the capped heal
      // rather than the raw sum.
      float directHeal = Math.min(directHealRaw, tier.getDirectHealCap());
      result.setDirectHeal(directHeal);
      int cooldownTicks = calculateCooldownTicks(tier, directHeal, beneficialEffectCount);
      result.setCooldownTicks(cooldownTicks);
      return result;
   }

   /**
    * Power is nutrition * (1 + m_38745_() * 1.5); nutrition 4 with m_38745_() 0.3 gives 4 + 1.8 =
    * 5.8.
    */
   private static float getFoodPower(FoodProperties foodProperties) {
      int nutrition = foodProperties.m_38744_();
      float saturationValue = nutrition * foodProperties.m_38745_() * 1.5F;
      return nutrition + saturationValue;
   }

   /**
    * NEGATIVE wins when any negative effect exists without a positive one, even if a meal effect
    * or keyword is present. Otherwise a meal effect or meal keyword gives MEAL, then a positive
    * effect gives POSITIVE_BUFF, and DIRECT is the rest.
    */
   private static FoodRole detectFoodRole(ItemStack foodStack, FoodProperties foodProperties) {
      boolean hasPositive = false;
      boolean hasNegative = false;
      boolean hasMealEffect = false;

      for(Pair<?, ?> effectEntry : foodProperties.m_38749_()) {
         @Nullable MobEffectInstance effectInstance = resolveEffectInstance(effectEntry.getFirst());
         if (effectInstance != null) {
            @Nullable ResourceLocation effectKey = ForgeRegistries.MOB_EFFECTS.getKey(effectInstance.m_19544_());
            // Unregistered effects become "unknown", which is not a meal id, so they fall through
            // to the m_19486_ test.
            String effectId = effectKey == null ? "unknown" : effectKey.toString();
            if (MEAL_EFFECTS.contains(effectId)) {
               hasMealEffect = true;
            } else if (effectInstance.m_19544_().m_19486_()) {
               hasPositive = true;
            } else {
               hasNegative = true;
            }
         }
      }

      @Nullable ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(foodStack.m_41720_());
      String path = itemId == null ? "" : itemId.m_135815_().toLowerCase(Locale.ROOT);
      // Plain substring match on the lower-cased m_135815_() of the item key, so any path
      // containing a keyword, such as one ending in _stew, counts; a missing key gives "" and
      // matches none.
      boolean mealLikeByPath = path.contains("soup") || path.contains("stew") || path.contains("broth") || path.contains("noodle") || path.contains("curry") || path.contains("bowl") || path.contains("rice") || path.contains("platter") || path.contains("meal") || path.contains("feast");
      if (hasNegative && !hasPositive) {
         return FoodBagCalculator.FoodRole.NEGATIVE;
      } else if (!hasMealEffect && !mealLikeByPath) {
         return hasPositive ? FoodBagCalculator.FoodRole.POSITIVE_BUFF : FoodBagCalculator.FoodRole.DIRECT;
      } else {
         return FoodBagCalculator.FoodRole.MEAL;
      }
   }

   private static int countBeneficialFoodEffects(FoodProperties foodProperties) {
      int count = 0;

      // Every resolvable effect with m_19486_ true counts, including meal effects, and each one
      // adds 300 cooldown ticks later.
      for(Pair<?, ?> effectEntry : foodProperties.m_38749_()) {
         @Nullable MobEffectInstance effectInstance = resolveEffectInstance(effectEntry.getFirst());
         if (effectInstance != null && effectInstance.m_19544_().m_19486_()) {
            ++count;
         }
      }

      return count;
   }

   private static boolean hasNegativeFoodEffect(FoodProperties foodProperties) {
      for(Pair<?, ?> effectEntry : foodProperties.m_38749_()) {
         @Nullable MobEffectInstance effectInstance = resolveEffectInstance(effectEntry.getFirst());
         // Returns on the first resolvable effect whose m_19486_ is false; unresolvable entries
         // are ignored.
         if (effectInstance != null && !effectInstance.m_19544_().m_19486_()) {
            return true;
         }
      }

      return false;
   }

   /**
    * Base ticks, plus Mth.m_14167_ of heal * 30, plus 300 per beneficial effect, capped at the
    * tier maximum. With heal 3.48 and two effects, m_14167_(104.4) and 600 are added to the base.
    */
   private static int calculateCooldownTicks(FoodBagTier tier, float directHeal, int beneficialEffectCount) {
      int cooldown = tier.getBaseCooldownTicks();
      cooldown += Mth.m_14167_(directHeal * 20.0F * 1.5F);
      cooldown += beneficialEffectCount * 15 * 20;
      return Math.min(cooldown, tier.getMaxCooldownTicks());
   }

   @Nullable
   private static MobEffectInstance resolveEffectInstance(Object rawEffect) {
      if (rawEffect instanceof MobEffectInstance instance) {
         return new MobEffectInstance(instance);
      } else {
         if (rawEffect instanceof Supplier<?> supplier) {
            Object supplied = supplier.get();
            if (supplied instanceof MobEffectInstance instance) {
               return new MobEffectInstance(instance);
            }
         }

         return null;
      }
   }

   private static enum FoodRole {
      DIRECT,
      MEAL,
      POSITIVE_BUFF,
      NEGATIVE;

   }
}
