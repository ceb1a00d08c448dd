/*
 * Declares the entity types of the duel_dimension namespace as static RegistryObject fields, all
 * queued on one shared DeferredRegister. Each field's supplier builds an EntityType from a
 * constructor reference, a MobCategory and a chain of builder calls. The supplier runs only when
 * Forge fires its registry event, not when this class loads. Loading the class queues the entries
 * in field order. register(IEventBus) then attaches the shared register to a bus, and it must be
 * called before that event or no entry is created and every RegistryObject here stays empty.
 */
package com.evvirex.duel_dimension.init;

import com.evvirex.duel_dimension.entity.AbyssWatcherEntity;
import com.evvirex.duel_dimension.entity.AelviaAEntity;
import com.evvirex.duel_dimension.entity.AelviaBEntity;
import com.evvirex.duel_dimension.entity.AndreEntity;
import com.evvirex.duel_dimension.entity.AstonEntity;
import com.evvirex.duel_dimension.entity.AvatarOfTheEndEntity;
import com.evvirex.duel_dimension.entity.DarkVanguardEntity;
import com.evvirex.duel_dimension.entity.DarkVanguardGreatswordEntity;
import com.evvirex.duel_dimension.entity.DarkVanguardKatanaEntity;
import com.evvirex.duel_dimension.entity.DarkVanguardLongswordEntity;
import com.evvirex.duel_dimension.entity.DarkVanguardSpearEntity;
import com.evvirex.duel_dimension.entity.DrownedEntity;
import com.evvirex.duel_dimension.entity.EliteSkeletonEntity;
import com.evvirex.duel_dimension.entity.EmberKnightEntity;
import com.evvirex.duel_dimension.entity.EstelleEntity;
import com.evvirex.duel_dimension.entity.FreyaEntity;
import com.evvirex.duel_dimension.entity.GoldenFlameEntity;
import com.evvirex.duel_dimension.entity.GrayEntity;
import com.evvirex.duel_dimension.entity.InfernalVanguardEntity;
import com.evvirex.duel_dimension.entity.KingArthurShadowEntity;
import com.evvirex.duel_dimension.entity.MerlinEntity;
import com.evvirex.duel_dimension.entity.OceanGolemEntity;
import com.evvirex.duel_dimension.entity.PeterPiglinEntity;
import com.evvirex.duel_dimension.entity.RodeEntity;
import com.evvirex.duel_dimension.entity.SandSpearEntity;
import com.evvirex.duel_dimension.entity.SkyGolemEntity;
import com.evvirex.duel_dimension.entity.SunGolemEntity;
import com.evvirex.duel_dimension.entity.ValkyrieKatanaEliteEntity;
import com.evvirex.duel_dimension.entity.ValkyrieKatanaEntity;
import com.evvirex.duel_dimension.entity.ValkyrieLanceEliteEntity;
import com.evvirex.duel_dimension.entity.ValkyrieLanceEntity;
import com.evvirex.duel_dimension.entity.ValkyrieQueenEntity;
import com.evvirex.duel_dimension.entity.VeyrmEntity;
import com.evvirex.duel_dimension.entity.VillageElderEntity;
import com.evvirex.duel_dimension.entity.WhiteShadowCopyFormEntity;
import com.evvirex.duel_dimension.entity.WhiteShadowEntity;
import com.evvirex.duel_dimension.entity.XiaoEntity;
import com.evvirex.duel_dimension.entity.qinglong.QingLongEntity;
import com.evvirex.duel_dimension.entity.qinglong.QingLongLightningEntity;
import com.evvirex.duel_dimension.entity.qinglong.QingLongOrbEntity;
import com.evvirex.duel_dimension.entity.qinglong.QingLongRockSpikeEntity;
import com.evvirex.duel_dimension.entity.qinglong.QingLongSkillEntity;
import com.evvirex.duel_dimension.entity.qinglong.QingLongTornadoEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state, and nothing here is instantiated. Other code reads the RegistryObject
 * fields and calls get() once registration has run, which yields the single shared EntityType for
 * that id.
 */
public class DDEntities {

    /**
     * This field must be declared before every other field because static fields initialise top to
     * bottom. Each later register call needs this register to already exist, so moving it below
     * them would throw a NullPointerException during class loading. The namespace string is
     * prefixed to every id given to it, so "aston" becomes duel_dimension:aston.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "duel_dimension");

    /**
     * Each register call stores a supplier rather than an EntityType. The lambda body, including
     * the constructor reference AstonEntity::new, is evaluated later by the registry event. The id
     * must be unique within this register, since reusing one such as "aston" makes the register
     * call throw, and it must be a valid lowercase resource path.
     */
    public static final RegistryObject<EntityType<AstonEntity>> ASTON =
            ENTITY_TYPES.register("aston", () ->
                    EntityType.Builder.m_20704_(AstonEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("aston"));

    /**
     * Same builder chain and numbers as ASTON: CREATURE category, 0.6F and 1.95F to m_20699_, 8 to
     * m_20702_, and the bare id to m_20712_.
     */
    public static final RegistryObject<EntityType<RodeEntity>> RODE =
            ENTITY_TYPES.register("rode", () ->
                    EntityType.Builder.m_20704_(RodeEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("rode"));

    /**
     * The explicit <FreyaEntity> type witness fixes the builder's type parameter instead of
     * leaving it to inference from FreyaEntity::new, and the resulting field type is the same
     * either way.
     */
    public static final RegistryObject<EntityType<FreyaEntity>> FREYA =
            ENTITY_TYPES.register("freya", () ->
                    EntityType.Builder.<FreyaEntity>m_20704_(FreyaEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("freya"));

    /**
     * Written with the same type witness as FREYA and the same numbers as ASTON.
     */
    public static final RegistryObject<EntityType<GrayEntity>> GRAY =
            ENTITY_TYPES.register("gray", () ->
                    EntityType.Builder.<GrayEntity>m_20704_(GrayEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("gray"));

    /**
     * Registered under the id "peter" while the class is PeterPiglinEntity, so lookups by id and
     * commands use "peter". Unlike the entries above, it passes 10 rather than 8 to m_20702_ and
     * also calls m_20717_ with 3.
     */
    public static final RegistryObject<EntityType<PeterPiglinEntity>> PETER =
            ENTITY_TYPES.register("peter", () ->
                    EntityType.Builder.m_20704_(PeterPiglinEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("peter"));

    /**
     * Uses the MONSTER category, a larger 1.0F and 2.5F pair for m_20699_, and 16 for m_20702_.
     * OCEAN_GOLEM below repeats these numbers exactly under its own id.
     */
    public static final RegistryObject<EntityType<SkyGolemEntity>> SKY_GOLEM =
            ENTITY_TYPES.register("sky_golem", () ->
                    EntityType.Builder.m_20704_(SkyGolemEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.0F, 2.5F)
                            .m_20702_(16)
                            .m_20712_("sky_golem"));

    public static final RegistryObject<EntityType<OceanGolemEntity>> OCEAN_GOLEM =
            ENTITY_TYPES.register("ocean_golem", () ->
                    EntityType.Builder.m_20704_(OceanGolemEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.0F, 2.5F)
                            .m_20702_(16)
                            .m_20712_("ocean_golem"));


    /**
     * Adds m_20719_ with no arguments to the chain. The same call appears on GOLDEN_FLAME,
     * SUN_GOLEM, INFERNAL_VANGUARD, AVATAR_OF_THE_END, QING_LONG, and every MISC-category
     * qing_long entry except the orb.
     */
    public static final RegistryObject<EntityType<EmberKnightEntity>> EMBER_KNIGHT =
            ENTITY_TYPES.register("ember_knight", () ->
                    EntityType.Builder.m_20704_(EmberKnightEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20719_()
                            .m_20712_("ember_knight"));



    // ✅ 白いシャドウ（ID: white_shadow）
    public static final RegistryObject<EntityType<WhiteShadowEntity>> WHITE_SHADOW =
            ENTITY_TYPES.register("white_shadow", () ->
                    EntityType.Builder.m_20704_(WhiteShadowEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.99F)
                            .m_20702_(8)
                            .m_20712_("white_shadow"));



    /**
     * The five valkyrie entries share one shape: MONSTER, 0.6F and 1.8F to m_20699_, and 16 to
     * m_20702_. Only the factory and id differ, so each elite variant is a separate EntityType
     * with its own id rather than a setting on the base type.
     */
    public static final RegistryObject<EntityType<ValkyrieQueenEntity>> VALKYRIE_QUEEN =
            ENTITY_TYPES.register("valkyrie_queen", () ->
                    EntityType.Builder.m_20704_(ValkyrieQueenEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(16)
                            .m_20712_("valkyrie_queen"));

    public static final RegistryObject<EntityType<ValkyrieLanceEntity>> VALKYRIE_LANCE =
            ENTITY_TYPES.register("valkyrie_lance", () ->
                    EntityType.Builder.m_20704_(ValkyrieLanceEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(16)
                            .m_20712_("valkyrie_lance"));

    public static final RegistryObject<EntityType<ValkyrieKatanaEntity>> VALKYRIE_KATANA =
            ENTITY_TYPES.register("valkyrie_katana", () ->
                    EntityType.Builder.m_20704_(ValkyrieKatanaEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(16)
                            .m_20712_("valkyrie_katana"));

    public static final RegistryObject<EntityType<ValkyrieLanceEliteEntity>> VALKYRIE_LANCE_ELITE =
            ENTITY_TYPES.register("valkyrie_lance_elite", () ->
                    EntityType.Builder.m_20704_(ValkyrieLanceEliteEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(16)
                            .m_20712_("valkyrie_lance_elite"));

    public static final RegistryObject<EntityType<ValkyrieKatanaEliteEntity>> VALKYRIE_KATANA_ELITE =
            ENTITY_TYPES.register("valkyrie_katana_elite", () ->
                    EntityType.Builder.m_20704_(ValkyrieKatanaEliteEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(16)
                            .m_20712_("valkyrie_katana_elite"));


    /**
     * Uses the same 0.6F and 1.99F pair as WHITE_SHADOW, but it is a distinct EntityType, so type
     * comparisons against WHITE_SHADOW do not match entities of this type.
     */
    public static final RegistryObject<EntityType<WhiteShadowCopyFormEntity>> WHITE_SHADOW_COPY_FORM =
            ENTITY_TYPES.register("white_shadow_copy_form", () ->
                    EntityType.Builder.m_20704_(WhiteShadowCopyFormEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.99F)
                            .m_20702_(8)
                            .m_20712_("white_shadow_copy_form"));




    /**
     * There is no m_20702_ call here, so this entry keeps whatever value the builder starts with
     * for that setting instead of the 8 or 16 given elsewhere.
     */
    public static final RegistryObject<EntityType<GoldenFlameEntity>> GOLDEN_FLAME =
            ENTITY_TYPES.register("golden_flame", () ->
                    EntityType.Builder.m_20704_(GoldenFlameEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.7F, 2.4F)
                            .m_20719_()
                            .m_20712_("golden_flame"));



    /**
     * Like GOLDEN_FLAME it has no m_20702_ call, and it has no m_20719_ either, so only the
     * factory, category, m_20699_ pair and id are set.
     */
    public static final RegistryObject<EntityType<SandSpearEntity>> SAND_SPEAR =
            ENTITY_TYPES.register("sand_spear", () ->
                    EntityType.Builder.m_20704_(SandSpearEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20712_("sand_spear"));

    /**
     * MONSTER, with the 0.6F and 1.99F pair it shares with the two white shadow entries.
     */
    public static final RegistryObject<EntityType<EliteSkeletonEntity>> ELITE_SKELETON =
            ENTITY_TYPES.register("elite_skeleton", () ->
                    EntityType.Builder.m_20704_(EliteSkeletonEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.99F)
                            .m_20702_(8)
                            .m_20712_("elite_skeleton"));




    // ✅ 暗黒守護兵本体
    public static final RegistryObject<EntityType<DarkVanguardEntity>> DARK_VANGUARD =
            ENTITY_TYPES.register("dark_vanguard", () ->
                    EntityType.Builder.m_20704_(DarkVanguardEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("dark_vanguard"));

    /**
     * The only entry with a 0.9F and 2.2F pair, and it also calls m_20719_. The lambda starts on
     * the next line but behaves like the others.
     */
    public static final RegistryObject<EntityType<SunGolemEntity>> SUN_GOLEM =
            ENTITY_TYPES.register("sun_golem",
                    () -> EntityType.Builder.m_20704_(SunGolemEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.9F, 2.2F)
                            .m_20702_(8)
                            .m_20719_()
                            .m_20712_("sun_golem"));


    // --- 暗黒守護兵の武器派生 ---
    public static final RegistryObject<EntityType<DarkVanguardLongswordEntity>> DARK_VANGUARD_LONGSWORD =
            ENTITY_TYPES.register("dark_vanguard_longsword", () ->
                    EntityType.Builder.m_20704_(DarkVanguardLongswordEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("dark_vanguard_longsword"));

    /**
     * Each weapon variant repeats the dark vanguard's numbers exactly. As with the valkyries, the
     * variant is chosen by which EntityType is spawned, not by data held on one shared type.
     */
    public static final RegistryObject<EntityType<DarkVanguardKatanaEntity>> DARK_VANGUARD_KATANA =
            ENTITY_TYPES.register("dark_vanguard_katana", () ->
                    EntityType.Builder.m_20704_(DarkVanguardKatanaEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("dark_vanguard_katana"));

    public static final RegistryObject<EntityType<DarkVanguardGreatswordEntity>> DARK_VANGUARD_GREATSWORD =
            ENTITY_TYPES.register("dark_vanguard_greatsword", () ->
                    EntityType.Builder.m_20704_(DarkVanguardGreatswordEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("dark_vanguard_greatsword"));

    public static final RegistryObject<EntityType<DarkVanguardSpearEntity>> DARK_VANGUARD_SPEAR =
            ENTITY_TYPES.register("dark_vanguard_spear", () ->
                    EntityType.Builder.m_20704_(DarkVanguardSpearEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("dark_vanguard_spear"));

    /**
     * The id "drowned" lives in the duel_dimension namespace, so its key is
     * duel_dimension:drowned. It does not replace or collide with the game's own entity of that
     * name, which sits under the minecraft namespace.
     */
    public static final RegistryObject<EntityType<DrownedEntity>> DROWNED =
            ENTITY_TYPES.register("drowned", () ->
                    EntityType.Builder.m_20704_(DrownedEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("drowned"));

    public static final RegistryObject<EntityType<InfernalVanguardEntity>> INFERNAL_VANGUARD =
            ENTITY_TYPES.register("infernal_vanguard", () ->
                    EntityType.Builder.m_20704_(InfernalVanguardEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20719_()
                            .m_20712_("infernal_vanguard"));

    /**
     * CREATURE rather than MONSTER, with the common 0.6F and 1.95F pair and 8 to m_20702_.
     */
    public static final RegistryObject<EntityType<VeyrmEntity>> VEYRM =
            ENTITY_TYPES.register("veyrm", () ->
                    EntityType.Builder.m_20704_(VeyrmEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("veyrm"));

    /**
     * Same settings as VEYRM, plus m_20717_ with 3 as PETER uses.
     */
    public static final RegistryObject<EntityType<VillageElderEntity>> VILLAGE_ELDER =
            ENTITY_TYPES.register("village_elder", () ->
                    EntityType.Builder.m_20704_(VillageElderEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20717_(3)
                            .m_20712_("village_elder"));


    /**
     * From here on, the string given to m_20712_ carries the namespace, as in
     * "duel_dimension:andre", where earlier entries pass only the bare id such as "aston". The
     * register id, which decides the registry key, stays bare in both cases.
     */
    public static final RegistryObject<EntityType<AndreEntity>> ANDRE = ENTITY_TYPES.register("andre",
            () -> EntityType.Builder.m_20704_(AndreEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(10)
                    .m_20717_(3)
                    .m_20712_("duel_dimension:andre"));
    /**
     * Same chain as ANDRE: CREATURE, 0.6f and 1.95f, 10 to m_20702_, and 3 to m_20717_.
     */
    public static final RegistryObject<EntityType<XiaoEntity>> XIAO = ENTITY_TYPES.register("xiao",
            () -> EntityType.Builder.m_20704_(XiaoEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(10)
                    .m_20717_(3)
                    .m_20712_("duel_dimension:xiao"));
    /**
     * AELVIA_A and AELVIA_B have identical settings and differ only in factory and id. They remain
     * separate EntityType instances, so neither can be spawned through the other's type.
     */
    public static final RegistryObject<EntityType<AelviaAEntity>> AELVIA_A = ENTITY_TYPES.register("aelvia_a",
            () -> EntityType.Builder.m_20704_(AelviaAEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20717_(3)
                    .m_20712_("duel_dimension:aelvia_a"));
    public static final RegistryObject<EntityType<AelviaBEntity>> AELVIA_B = ENTITY_TYPES.register("aelvia_b",
            () -> EntityType.Builder.m_20704_(AelviaBEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20717_(3)
                    .m_20712_("duel_dimension:aelvia_b"));
    /**
     * Same 0.6f, 1.8f, 10 and 3 as the two aelvia entries.
     */
    public static final RegistryObject<EntityType<MerlinEntity>> MERLIN = ENTITY_TYPES.register("merlin",
            () -> EntityType.Builder.m_20704_(MerlinEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20717_(3)
                    .m_20712_("duel_dimension:merlin"));




    /**
     * MONSTER category but otherwise the same numbers as MERLIN. The id sits on the next line only
     * because of how the call is wrapped.
     */
    public static final RegistryObject<EntityType<KingArthurShadowEntity>> KING_ARTHUR_SHADOW = ENTITY_TYPES.register(
            "king_arthur_shadow", () -> EntityType.Builder.m_20704_(KingArthurShadowEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20717_(3)
                    .m_20712_("duel_dimension:king_arthur_shadow"));
    /**
     * Identical settings to KING_ARTHUR_SHADOW under its own id.
     */
    public static final RegistryObject<EntityType<AbyssWatcherEntity>> ABYSS_WATCHER = ENTITY_TYPES.register("abyss_watcher",
            () -> EntityType.Builder.m_20704_(AbyssWatcherEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(10)
                    .m_20717_(3)
                    .m_20712_("duel_dimension:abyss_watcher"));

    /**
     * Differs from the humanoid monsters above by passing 16 to m_20702_, passing 1 rather than 3
     * to m_20717_, and adding m_20719_.
     */
    public static final RegistryObject<EntityType<AvatarOfTheEndEntity>> AVATAR_OF_THE_END = ENTITY_TYPES.register("avatar_of_the_end",
            () -> EntityType.Builder.m_20704_(AvatarOfTheEndEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(16)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("duel_dimension:avatar_of_the_end"));

    /**
     * The main qing_long entity is CREATURE, not MONSTER. Its pair of 2.24f and 2.08f puts the
     * larger number first, and only the tornado and rock spike entries pass bigger ones. Its
     * m_20702_ value of 20 is the highest here and is shared only with QING_LONG_SKILL.
     */
    public static final RegistryObject<EntityType<QingLongEntity>> QING_LONG = ENTITY_TYPES.register("qing_long",
            () -> EntityType.Builder.m_20704_(QingLongEntity::new, MobCategory.CREATURE)
                    .m_20699_(2.24f, 2.08f)
                    .m_20702_(20)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("duel_dimension:qing_long"));

    /**
     * MISC category, and the only entry that calls m_20716_. Like every optional call it comes
     * before m_20712_, because the supplier must return an EntityType, so m_20712_ has to end each
     * chain.
     */
    public static final RegistryObject<EntityType<QingLongSkillEntity>> QING_LONG_SKILL = ENTITY_TYPES.register("qing_long_skill",
            () -> EntityType.Builder.<QingLongSkillEntity>m_20704_(QingLongSkillEntity::new, MobCategory.MISC)
                    .m_20699_(0.2f, 0.2f)  // 小さな当たり判定
                    .m_20702_(20)  // より広い追跡範囲
                    .m_20717_(1)  // 毎tick更新
                    .m_20719_()
                    .m_20716_()  // /summon での召喚を禁止
                    .m_20712_("duel_dimension:qing_long_skill"));

    /**
     * The only qing_long MISC entry without m_20719_. Its pair is 0.9f and 0.9f.
     */
    public static final RegistryObject<EntityType<QingLongOrbEntity>> QING_LONG_ORB = ENTITY_TYPES.register("qing_long_orb",
            () -> EntityType.Builder.<QingLongOrbEntity>m_20704_(QingLongOrbEntity::new, MobCategory.MISC)
                    .m_20699_(0.9f, 0.9f)  // 球のサイズ
                    .m_20702_(16)
                    .m_20717_(1)
                    .m_20712_("duel_dimension:qing_long_orb"));

    /**
     * The largest numbers passed to m_20699_ in this register: 4.0F, then 6.0F.
     */
    public static final RegistryObject<EntityType<QingLongTornadoEntity>> QING_LONG_TORNADO = ENTITY_TYPES.register("qing_long_tornado",
            () -> EntityType.Builder.<QingLongTornadoEntity>m_20704_(QingLongTornadoEntity::new, MobCategory.MISC)
                    .m_20699_(4.0F, 6.0F)  // 竜巻のサイズ
                    .m_20702_(16)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("duel_dimension:qing_long_tornado"));

    // Rock Spike（岩の槍）
    public static final RegistryObject<EntityType<QingLongRockSpikeEntity>> QING_LONG_ROCK_SPIKE = ENTITY_TYPES.register("qing_long_rock_spike",
            () -> EntityType.Builder.<QingLongRockSpikeEntity>m_20704_(QingLongRockSpikeEntity::new, MobCategory.MISC)
                    .m_20699_(3.2F, 3.2F)  // スパイクのサイズ
                    .m_20702_(16)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("duel_dimension:qing_long_rock_spike"));

    // Lightning（雷）
    public static final RegistryObject<EntityType<QingLongLightningEntity>> QING_LONG_LIGHTNING = ENTITY_TYPES.register("qing_long_lightning",
            () -> EntityType.Builder.<QingLongLightningEntity>m_20704_(QingLongLightningEntity::new, MobCategory.MISC)
                    .m_20699_(2.2F, 8.0F)  // 雷の縦長サイズ
                    .m_20702_(16)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("duel_dimension:qing_long_lightning"));

    /**
     * Declared last, but field order only sets the order in which entries are queued. Each
     * RegistryObject resolves by its own id, so moving this block does not change which type it
     * returns.
     */
    public static final RegistryObject<EntityType<EstelleEntity>> ESTELLE =
    ENTITY_TYPES.register("estelle",
        () -> EntityType.Builder.m_20704_(EstelleEntity::new, MobCategory.CREATURE)
            .m_20699_(0.6f, 1.8f)
            .m_20702_(10)
            .m_20717_(3)
            .m_20712_("duel_dimension:estelle")
    );

    /**
     * Must be called with the mod's event bus before the registry event fires. Until then the
     * suppliers above have not run, and calling get() on any RegistryObject here fails. Calling it
     * also loads this class, and that load is what queues every entry above.
     */
    public static void register(IEventBus eventBus) {
        // Attaches the queued entries to the bus. No EntityType is built at this point, only later
        // when the registry event is posted.
        ENTITY_TYPES.register(eventBus);
    }
}
