/*
 * Queues the mod's item registrations on one Forge DeferredRegister and keeps a RegistryObject
 * handle to each as a public static constant. Loading the class runs every REGISTRY.register call
 * in declaration order, but no item object is built then: each supplier runs later, during the
 * item registry event. Weapon entries mostly pass Tiers.NETHERITE, an int, a float and a fresh
 * Item.Properties to their own item class. Armor entries take one of three shapes: an
 * ArmorItem.Type alone, a nested per-slot class, or a MideVoArmorMaterials constant plus type and
 * Properties. Other code reaches the built items through each constant's get(), which only works
 * after that event has run.
 */
package com.midevo.evvirex.init;

import com.midevo.evvirex.item.AdgrainItem;
import com.midevo.evvirex.item.AdventurescrollItem;
import com.midevo.evvirex.item.AdventuresparItem;
import com.midevo.evvirex.item.AelviaWingsArmorItem;
import com.midevo.evvirex.item.AkosaSugarItem;
import com.midevo.evvirex.item.AlloytachiItem;
import com.midevo.evvirex.item.AlloytachiSheathItem;
import com.midevo.evvirex.item.ArachnophobiaItem;
import com.midevo.evvirex.item.ArtisanItem;
import com.midevo.evvirex.item.Attribute_scrapItem;
import com.midevo.evvirex.item.AvalonItem;
import com.midevo.evvirex.item.BalmungItem;
import com.midevo.evvirex.item.BlacknetherstarItem;
import com.midevo.evvirex.item.BlazestoneItem;
import com.midevo.evvirex.item.BrokenSealOfTheEnd1Item;
import com.midevo.evvirex.item.BrokenSealOfTheEnd2Item;
import com.midevo.evvirex.item.BrokenSealOfTheEnd3Item;
import com.midevo.evvirex.item.BrokenSealOfTheEnd4Item;
import com.midevo.evvirex.item.BrokenSealOfTheEnd5Item;
import com.midevo.evvirex.item.ChaosShardItem;
import com.midevo.evvirex.item.ConcealedgeInSheathItem;
import com.midevo.evvirex.item.ConcealedgeItem;
import com.midevo.evvirex.item.ConcealedgeSheathItem;
import com.midevo.evvirex.item.CrucibleKinghtItem;
import com.midevo.evvirex.item.CrucibleknightshieldItem;
import com.midevo.evvirex.item.CrucibleknightswordItem;
import com.midevo.evvirex.item.CursiumWingItem;
import com.midevo.evvirex.item.DarkRepulsorItem;
import com.midevo.evvirex.item.DeadBoneDragonItem;
import com.midevo.evvirex.item.DeadheartItem;
import com.midevo.evvirex.item.DeadingotItem;
import com.midevo.evvirex.item.DeadknightArmorItem;
import com.midevo.evvirex.item.DeathskullItem;
import com.midevo.evvirex.item.DiasteelArmorItem;
import com.midevo.evvirex.item.DieddaggerItem;
import com.midevo.evvirex.item.DiedscrapItem;
import com.midevo.evvirex.item.DiedswordItem;
import com.midevo.evvirex.item.DiopsideswordItem;
import com.midevo.evvirex.item.DisillusionItem;
import com.midevo.evvirex.item.DivineDragonBladeItem;
import com.midevo.evvirex.item.DivineDragonIngotItem;
import com.midevo.evvirex.item.DragonFlagItem;
import com.midevo.evvirex.item.DragonfalchionItem;
import com.midevo.evvirex.item.DragonspearItem;
import com.midevo.evvirex.item.DurandalItem;
import com.midevo.evvirex.item.ElucidatorAndDarkRepulsorItem;
import com.midevo.evvirex.item.ElucidatorItem;
import com.midevo.evvirex.item.EmeraldNecklaceItem;
import com.midevo.evvirex.item.EnchantedGoldenBreadItem;
import com.midevo.evvirex.item.EnchantedGoldenCarrotItem;
import com.midevo.evvirex.item.EndDragonArmorItem;
import com.midevo.evvirex.item.EndNecklaceItem;
import com.midevo.evvirex.item.EndSongItem;
import com.midevo.evvirex.item.EvidenceaetherItem;
import com.midevo.evvirex.item.Evidencebright1Item;
import com.midevo.evvirex.item.Evidencebright2Item;
import com.midevo.evvirex.item.EvidencebrightItem;
import com.midevo.evvirex.item.Evidencedawn1Item;
import com.midevo.evvirex.item.Evidencedawn2Item;
import com.midevo.evvirex.item.EvidencedawnItem;
import com.midevo.evvirex.item.Evidenceend1Item;
import com.midevo.evvirex.item.Evidenceend2Item;
import com.midevo.evvirex.item.EvidenceendItem;
import com.midevo.evvirex.item.Evidencenether1Item;
import com.midevo.evvirex.item.Evidencenether2Item;
import com.midevo.evvirex.item.EvidencenetherItem;
import com.midevo.evvirex.item.ExcaliburArthur2Item;
import com.midevo.evvirex.item.ExcaliburArthurItem;
import com.midevo.evvirex.item.ExcaliburItem;
import com.midevo.evvirex.item.ExchangestoneItem;
import com.midevo.evvirex.item.ExchangestonecoreItem;
import com.midevo.evvirex.item.FadedAvalonItem;
import com.midevo.evvirex.item.FalchionItem;
import com.midevo.evvirex.item.FearabyssItem;
import com.midevo.evvirex.item.FeipengArmorItem;
import com.midevo.evvirex.item.FightswordaxeItem;
import com.midevo.evvirex.item.FlameRedPigmentItem;
import com.midevo.evvirex.item.FlayerItem;
import com.midevo.evvirex.item.FoodBagItem;
import com.midevo.evvirex.item.FoodBagTier;
import com.midevo.evvirex.item.ForgedsparItem;
import com.midevo.evvirex.item.ForgetBoneItem;
import com.midevo.evvirex.item.FrostBluePigmentItem;
import com.midevo.evvirex.item.FrozenNarakaItem;
import com.midevo.evvirex.item.FrozenNarakaSheathItem;
import com.midevo.evvirex.item.FulgorItem;
import com.midevo.evvirex.item.FushigiriHairuiItem;
import com.midevo.evvirex.item.FushigiriHairuiSheathItem;
import com.midevo.evvirex.item.GachiinsSugarItem;
import com.midevo.evvirex.item.GenjiDragonBladeItem;
import com.midevo.evvirex.item.GenjiDragonBladeSheathItem;
import com.midevo.evvirex.item.GhostswordItem;
import com.midevo.evvirex.item.GloryShardItem;
import com.midevo.evvirex.item.GokansSugarItem;
import com.midevo.evvirex.item.GoldenDragonArmorItem;
import com.midevo.evvirex.item.GoldenIncineratorItem;
import com.midevo.evvirex.item.GoldendragonclawItem;
import com.midevo.evvirex.item.HelleyesItem;
import com.midevo.evvirex.item.HelleyesSheathItem;
import com.midevo.evvirex.item.HolyWhitePigmentItem;
import com.midevo.evvirex.item.HomelessKnightItem;
import com.midevo.evvirex.item.HomelessKnightSwordItem;
import com.midevo.evvirex.item.HopeShardItem;
import com.midevo.evvirex.item.HydaelynGreataxeItem;
import com.midevo.evvirex.item.IceCoinItem;
import com.midevo.evvirex.item.IceEpiphyllumInSheathItem;
import com.midevo.evvirex.item.IceEpiphyllumItem;
import com.midevo.evvirex.item.IceEpiphyllumSheathItem;
import com.midevo.evvirex.item.IceNecklaceItem;
import com.midevo.evvirex.item.IgnisheartItem;
import com.midevo.evvirex.item.InfernalDragonArmorItem;
import com.midevo.evvirex.item.InfernalDragonGlovesItem;
import com.midevo.evvirex.item.IronbrokentoothItem;
import com.midevo.evvirex.item.KillswordaxeItem;
import com.midevo.evvirex.item.LambentLightItem;
import com.midevo.evvirex.item.LiesnowItem;
import com.midevo.evvirex.item.LightfulcoreItem;
import com.midevo.evvirex.item.LightningPrismItem;
import com.midevo.evvirex.item.LionkingArmorItem;
import com.midevo.evvirex.item.LionkingheartItem;
import com.midevo.evvirex.item.LionswordItem;
import com.midevo.evvirex.item.LonglingGlovesItem;
import com.midevo.evvirex.item.LoyalheartItem;
import com.midevo.evvirex.item.LunarPhaseViewerItem;
import com.midevo.evvirex.item.MagicPigmentItem;
import com.midevo.evvirex.item.MeenLongswordItem;
import com.midevo.evvirex.item.MiaodaoItem;
import com.midevo.evvirex.item.MoltenHammerItem;
import com.midevo.evvirex.item.MononchasmItem;
import com.midevo.evvirex.item.MoonveilInSheathItem;
import com.midevo.evvirex.item.MoonveilItem;
import com.midevo.evvirex.item.MoonveilReadyBladeItem;
import com.midevo.evvirex.item.MoonveilReadySheathItem;
import com.midevo.evvirex.item.MoonveilSheathItem;
import com.midevo.evvirex.item.NasusLodItem;
import com.midevo.evvirex.item.NetheritessItem;
import com.midevo.evvirex.item.NetherrotArmorItem;
import com.midevo.evvirex.item.NetherrotingotItem;
import com.midevo.evvirex.item.OldworldItem;
import com.midevo.evvirex.item.OrderShardItem;
import com.midevo.evvirex.item.ParagoncrownItem;
import com.midevo.evvirex.item.PeterItem;
import com.midevo.evvirex.item.PhantomEyeItem;
import com.midevo.evvirex.item.PhantomScytheItem;
import com.midevo.evvirex.item.PhantomWingItem;
import com.midevo.evvirex.item.PhoenixArmorItem;
import com.midevo.evvirex.item.PhoenixspearItem;
import com.midevo.evvirex.item.PiglinExplorationNotesItem;
import com.midevo.evvirex.item.PiglinKillOrderItem;
import com.midevo.evvirex.item.PlantPrismItem;
import com.midevo.evvirex.item.PuduanBlockItem;
import com.midevo.evvirex.item.QinglongArmorItem;
import com.midevo.evvirex.item.QinglongIngotItem;
import com.midevo.evvirex.item.RebuildcrystalItem;
import com.midevo.evvirex.item.ReinforcedsparItem;
import com.midevo.evvirex.item.RotgreatswordItem;
import com.midevo.evvirex.item.RotsteelingotItem;
import com.midevo.evvirex.item.RotstoneItem;
import com.midevo.evvirex.item.RuoshuiItem;
import com.midevo.evvirex.item.SaberItem;
import com.midevo.evvirex.item.SacredBattleAxeItem;
import com.midevo.evvirex.item.SandheartItem;
import com.midevo.evvirex.item.SandrotswordaxeItem;
import com.midevo.evvirex.item.SculkdaggerItem;
import com.midevo.evvirex.item.SealOfTheEndItem;
import com.midevo.evvirex.item.SeparatistItem;
import com.midevo.evvirex.item.ShelterShardItem;
import com.midevo.evvirex.item.SickleItem;
import com.midevo.evvirex.item.SoulIncineratorItem;
import com.midevo.evvirex.item.SoulsickleItem;
import com.midevo.evvirex.item.SplitleafItem;
import com.midevo.evvirex.item.StarYoungDragonItem;
import com.midevo.evvirex.item.StarcoreItem;
import com.midevo.evvirex.item.StarpendantItem;
import com.midevo.evvirex.item.SteelAxeShieldItem;
import com.midevo.evvirex.item.SteelLongswordItem;
import com.midevo.evvirex.item.SteelScytheItem;
import com.midevo.evvirex.item.SteelShieldItem;
import com.midevo.evvirex.item.SteelingotItem;
import com.midevo.evvirex.item.SteelkatanaInSheathItem;
import com.midevo.evvirex.item.SteelkatanaItem;
import com.midevo.evvirex.item.SteelkatanaSheathItem;
import com.midevo.evvirex.item.StormOfClanSakaiInSheathItem;
import com.midevo.evvirex.item.StormOfClanSakaiItem;
import com.midevo.evvirex.item.StormOfClanSakaiSheathItem;
import com.midevo.evvirex.item.StrifeShardItem;
import com.midevo.evvirex.item.SuperhealthItem;
import com.midevo.evvirex.item.SymmetryspearItem;
import com.midevo.evvirex.item.TheHornofFrostItem;
import com.midevo.evvirex.item.TheWorldGlovesItem;
import com.midevo.evvirex.item.ThousandbladeItem;
import com.midevo.evvirex.item.ThunderPurplePigmentItem;
import com.midevo.evvirex.item.TimeShardItem;
import com.midevo.evvirex.item.TwilightChapterSevenItem;
import com.midevo.evvirex.item.UngosSugarItem;
import com.midevo.evvirex.item.UnyieldingShardItem;
import com.midevo.evvirex.item.ValkyrieBladeItem;
import com.midevo.evvirex.item.ValkyrieEliteWingsArmorItem;
import com.midevo.evvirex.item.ValkyrieLanceItem;
import com.midevo.evvirex.item.ValkyrieWingItem;
import com.midevo.evvirex.item.ValkyrieWingsArmorItem;
import com.midevo.evvirex.item.VenomGreenPigmentItem;
import com.midevo.evvirex.item.VoidaxeItem;
import com.midevo.evvirex.item.WKnightArmorItem;
import com.midevo.evvirex.item.WKnightingotItem;
import com.midevo.evvirex.item.WhitewolfItem;
import com.midevo.evvirex.item.WindPrismItem;
import com.midevo.evvirex.item.WindThunderItem;
import com.midevo.evvirex.item.WithercItem;
import com.midevo.evvirex.item.WitheredDaggerItem;
import com.midevo.evvirex.item.WithereyesItem;
import com.midevo.evvirex.item.WolfshieldItem;
import com.midevo.evvirex.item.WtamuletItem;
import com.midevo.evvirex.item.WusongInSheathItem;
import com.midevo.evvirex.item.WusongItem;
import com.midevo.evvirex.item.WusongSheathItem;
import com.midevo.evvirex.item.XiuchundaoGoldenItem;
import com.midevo.evvirex.item.XiuchundaoItem;
import com.midevo.evvirex.item.YasharikusSugarItem;
import com.midevo.evvirex.item.YuanLingDaggerItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import yesman.epicfight.world.item.WeaponItem;

/**
 * Holds only static fields and declares no methods, so all of its work happens in static
 * initialization. The first access to any field runs that initialization and queues every entry at
 * once. Reading REGISTRY in order to attach it to the bus is itself such an access, so all entries
 * below are already queued before the register is attached.
 */
public class MideVoModItems {
	/**
	 * REGISTRY must stay the first field. Static fields initialize in source order, and every
	 * entry below calls REGISTRY.register, so declaring it later would leave it null during those
	 * calls. Every id lands in the "midevo" namespace, so "excalibur" becomes
	 * midevo:excalibur. Entries are only queued here; the suppliers run once this register is
	 * attached to the mod event bus and the item registry event fires. Registering the same name
	 * twice throws, and so does calling register after that event has fired.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "midevo");
	/**
	 * This is the template most weapon lines follow: Tiers.NETHERITE, an int, a float, and a new
	 * Item.Properties chained through m_41499_(12800) and m_41497_ with a Rarity. The field is
	 * typed RegistryObject<Item>, so get() returns a plain Item, and code that needs
	 * ExcaliburItem's own methods has to cast.
	 */
	public static final RegistryObject<Item> EXCALIBUR = REGISTRY.register("excalibur", () -> new ExcaliburItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.UNCOMMON)));
	/**
	 * The three Excalibur entries pass identical constructor arguments and the same UNCOMMON
	 * rarity, and only the class and id differ. Any difference in behaviour between them comes
	 * from ExcaliburArthurItem and ExcaliburArthur2Item, not from this table.
	 */
	public static final RegistryObject<Item> EXCALIBUR_ARTHUR = REGISTRY.register("excalibur_arthur", () -> new ExcaliburArthurItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.UNCOMMON)));
	/**
	 * The id is "excalibur_arthur2", with no underscore before the digit, unlike ids such as
	 * "broken_seal_of_the_end_2". Ids are matched as exact strings, so assets and data that name
	 * this item must use this spelling.
	 */
	public static final RegistryObject<Item> EXCALIBUR_ARTHUR2 = REGISTRY.register("excalibur_arthur2", () -> new ExcaliburArthur2Item(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.UNCOMMON)));
	/**
	 * This entry uses COMMON rarity where the Excalibur group uses UNCOMMON, and its int argument
	 * is 9 instead of 10. Apart from that the chain matches the template.
	 */
	public static final RegistryObject<Item> ROTGREATSWORD = REGISTRY.register("rotgreatsword", () -> new RotgreatswordItem(Tiers.NETHERITE, 9, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * HELLEYES_SHEATH, declared further down, passes the same 12 and -2.6f as this blade. If these
	 * two are expected to match, a change here has to be made there as well.
	 */
	public static final RegistryObject<Item> HELLEYES = REGISTRY.register("helleyes", () -> new HelleyesItem(Tiers.NETHERITE, 12, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The float argument is -2.8f, shared only with SABER among the weapon entries. Most other
	 * weapons pass -2.6f.
	 */
	public static final RegistryObject<Item> BALMUNG = REGISTRY.register("balmung", () -> new BalmungItem(Tiers.NETHERITE, 7, -2.8f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The int argument here is 3. The constructor arguments are passed as given, and nothing in
	 * this class checks them against one another or against a range.
	 */
	public static final RegistryObject<Item> STEEL_LONGSWORD = REGISTRY.register("steel_longsword", () -> new SteelLongswordItem(Tiers.NETHERITE, 3, -2.2f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The Java field name drops the underscores that the id string keeps, so the field is
	 * GENJIDRAGONBLADE but the id is "genji_dragon_blade". Only the string reaches the registry;
	 * renaming the field affects code references alone.
	 */
	public static final RegistryObject<Item> GENJIDRAGONBLADE = REGISTRY.register("genji_dragon_blade", () -> new GenjiDragonBladeItem(Tiers.NETHERITE, 9, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * Unlike most sheath entries further down, this supplier calls a no-argument constructor.
	 * Whatever tier, numbers or properties this sheath has are therefore fixed inside
	 * GenjiDragonBladeSheathItem, and nothing in this table sets them.
	 */
	public static final RegistryObject<Item> GENJIDRAGONBLADESHEATH = REGISTRY.register("genji_dragon_blade_sheath", () -> new GenjiDragonBladeSheathItem());
	/**
	 * This entry passes the int 10 with the float -2.8f, matching BALMUNG's float but not its int
	 * of 7.
	 */
	public static final RegistryObject<Item> SABER = REGISTRY.register("saber", () -> new SaberItem(Tiers.NETHERITE, 10, -2.8f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * A lambda such as () -> new WtamuletItem() and a constructor reference such as
	 * FightswordaxeItem::new are interchangeable suppliers. Both call the no-argument constructor
	 * when the registry invokes the supplier during the item event, and not at class load.
	 */
	public static final RegistryObject<Item> WTAMULET = REGISTRY.register("wtamulet", () -> new WtamuletItem());
	/**
	 * This is a no-argument item. Everything about it is decided by DeathskullItem, since the
	 * table passes it nothing.
	 */
	public static final RegistryObject<Item> DEATHSKULL = REGISTRY.register("deathskull", () -> new DeathskullItem());
	public static final RegistryObject<Item> IGNISHEART = REGISTRY.register("ignisheart", () -> new IgnisheartItem());
	/**
	 * The id "goldendragonclaw" is written as one word. That keeps it apart from the
	 * "goldendragon_" prefix used by the GoldenDragonArmorItem pieces, so a prefix search for one
	 * will not find the other.
	 */
	public static final RegistryObject<Item> GOLDENDRAGONCLAW = REGISTRY.register("goldendragonclaw", () -> new GoldendragonclawItem());
	public static final RegistryObject<Item> PARAGONCROWN = REGISTRY.register("paragoncrown", () -> new ParagoncrownItem());
	/**
	 * The int argument here is 13, the second highest in the table after SOULINCINERATOR's 16.
	 */
	public static final RegistryObject<Item> SYMMETRYSPEAR = REGISTRY.register("symmetryspear", () -> new SymmetryspearItem(Tiers.NETHERITE, 13, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> THOUSANDBLADE = REGISTRY.register("thousandblade", () -> new ThousandbladeItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The blade passes 4 and -2.4f, but ALLOYTACHI_SHEATH on the next line passes 10 and -2.6f.
	 * The sheath's arguments are not copied from the blade, so changing one leaves the other as it
	 * is.
	 */
	public static final RegistryObject<Item> ALLOYTACHI = REGISTRY.register("alloytachi", () -> new AlloytachiItem(Tiers.NETHERITE, 4, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * Unlike GENJIDRAGONBLADESHEATH, this sheath class takes the full weapon argument list. Its
	 * numbers are therefore set here, not inside the class.
	 */
	public static final RegistryObject<Item> ALLOYTACHI_SHEATH = REGISTRY.register("alloytachi_sheath", () -> new AlloytachiSheathItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The field name LIGHTNINGPRISM has no underscore, while the id "lightning_prism" has one. The
	 * three prism entries follow the same split between field name and id.
	 */
	public static final RegistryObject<Item> LIGHTNINGPRISM = REGISTRY.register("lightning_prism", () -> new LightningPrismItem());
	public static final RegistryObject<Item> PLANTPRISM = REGISTRY.register("plant_prism", () -> new PlantPrismItem());
	public static final RegistryObject<Item> WINDPRISM = REGISTRY.register("wind_prism", () -> new WindPrismItem());
	/**
	 * STEELINGOT registers under the id "steelingot", written as one word. Other ingots, such as
	 * QINGLONG_INGOT, separate the words in their id.
	 */
	public static final RegistryObject<Item> STEELINGOT = REGISTRY.register("steelingot", () -> new SteelingotItem());
	/**
	 * A constructor reference only compiles while FightswordaxeItem keeps a no-argument
	 * constructor. If that constructor gains parameters, this line must become a lambda that
	 * passes them.
	 */
	public static final RegistryObject<Item> FIGHTSWORDAXE = REGISTRY.register("fightswordaxe", FightswordaxeItem::new);
	public static final RegistryObject<Item> DIEDSWORD = REGISTRY.register("diedsword", DiedswordItem::new);
	public static final RegistryObject<Item> DIEDDAGGER = REGISTRY.register("dieddagger", DieddaggerItem::new);
	/**
	 * The ingot id is "w_knightingot", but the armor set below uses the prefix "whiteknight_". The
	 * material's ingot and armor therefore share no id prefix, and the field prefix WKNIGHT
	 * matches neither string exactly.
	 */
	public static final RegistryObject<Item> WKNIGHTINGOT = REGISTRY.register("w_knightingot", () -> new WKnightingotItem());
	public static final RegistryObject<Item> DEADINGOT = REGISTRY.register("deadingot", () -> new DeadingotItem());
	/**
	 * This is another no-argument weapon class. Unlike FEARABYSS and its neighbours, its tier and
	 * numbers are chosen inside KillswordaxeItem.
	 */
	public static final RegistryObject<Item> KILLSWORDAXE = REGISTRY.register("killswordaxe", KillswordaxeItem::new);
	public static final RegistryObject<Item> NETHERITESS = REGISTRY.register("netheritess", () -> new NetheritessItem());
	public static final RegistryObject<Item> ROTSTONE = REGISTRY.register("rotstone", RotstoneItem::new);
	/**
	 * FEARABYSS and RUOSHUI pass exactly the template values: Tiers.NETHERITE, 10, -2.6f,
	 * m_41499_(12800) and COMMON.
	 */
	public static final RegistryObject<Item> FEARABYSS = REGISTRY.register("fearabyss", () -> new FearabyssItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> RUOSHUI = REGISTRY.register("ruoshui", () -> new RuoshuiItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> NETHERROTINGOT = REGISTRY.register("netherrotingot", () -> new NetherrotingotItem());
	public static final RegistryObject<Item> ROTSTEELINGOT = REGISTRY.register("rotsteelingot", () -> new RotsteelingotItem());
	/**
	 * The field name THE_HORNOF_FROST and the id "the_hornof_frost" keep "hornof" as one word. Any
	 * asset or data reference has to use the same spelling.
	 */
	public static final RegistryObject<Item> THE_HORNOF_FROST = REGISTRY.register("the_hornof_frost", () -> new TheHornofFrostItem());
	public static final RegistryObject<Item> STARCORE = REGISTRY.register("starcore", () -> new StarcoreItem());
	public static final RegistryObject<Item> SUPERHEALTH = REGISTRY.register("superhealth", () -> new SuperhealthItem());
	/**
	 * The int argument here is 7, the same as BALMUNG, IRONBROKENTOOTH, DURANDAL, LIESNOW and
	 * MEEN_LONGSWORD.
	 */
	public static final RegistryObject<Item> DRAGONFALCHION = REGISTRY.register("dragonfalchion", () -> new DragonfalchionItem(Tiers.NETHERITE, 7, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The field is typed RegistryObject<WeaponItem>, so register's type parameter is WeaponItem.
	 * That only compiles if DivineDragonBladeItem is a WeaponItem, and get() then returns a
	 * WeaponItem without a cast. The Properties chain skips m_41499_ and ends with m_41486_(),
	 * with EPIC rarity.
	 */
	public static final RegistryObject<WeaponItem> DIVINE_DRAGON_BLADE = REGISTRY.register("divine_dragon_blade", () -> new DivineDragonBladeItem(Tiers.NETHERITE, 11, -2.6f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
	/**
	 * This entry uses the same WeaponItem typing and the same m_41497_(Rarity.EPIC).m_41486_()
	 * chain as DIVINE_DRAGON_BLADE. A change to that chain has to be made on both lines.
	 */
	public static final RegistryObject<WeaponItem> END_SONG = REGISTRY.register("end_song", () -> new EndSongItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
	/**
	 * The float argument is -2.4f here, which sets it apart from the -2.6f used by most nearby
	 * entries.
	 */
	public static final RegistryObject<Item> OLDWORLD = REGISTRY.register("oldworld", () -> new OldworldItem(Tiers.NETHERITE, 10, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> WITHERC = REGISTRY.register("witherc", () -> new WithercItem());
	public static final RegistryObject<Item> SANDHEART = REGISTRY.register("sandheart", () -> new SandheartItem());
	/**
	 * This is a no-argument supplier, like FIGHTSWORDAXE and KILLSWORDAXE, so the table sets none
	 * of its weapon numbers.
	 */
	public static final RegistryObject<Item> SANDROTSWORDAXE = REGISTRY.register("sandrotswordaxe", SandrotswordaxeItem::new);
	public static final RegistryObject<Item> LIGHTFULCORE = REGISTRY.register("lightfulcore", () -> new LightfulcoreItem());
	public static final RegistryObject<Item> FORGET_BONE = REGISTRY.register("forget_bone", () -> new ForgetBoneItem());
	public static final RegistryObject<Item> DIEDSCRAP = REGISTRY.register("diedscrap", () -> new DiedscrapItem());
	/**
	 * EXCHANGESTONE and EXCHANGESTONECORE, declared a few lines apart, are separate items with
	 * separate classes. Nothing here links them.
	 */
	public static final RegistryObject<Item> EXCHANGESTONE = REGISTRY.register("exchangestone", () -> new ExchangestoneItem());
	public static final RegistryObject<Item> BLAZESTONE = REGISTRY.register("blazestone", () -> new BlazestoneItem());
	public static final RegistryObject<Item> DEADHEART = REGISTRY.register("deadheart", () -> new DeadheartItem());
	public static final RegistryObject<Item> FORGEDSPAR = REGISTRY.register("forgedspar", () -> new ForgedsparItem());
	public static final RegistryObject<Item> REINFORCEDSPAR = REGISTRY.register("reinforcedspar", () -> new ReinforcedsparItem());
	public static final RegistryObject<Item> EXCHANGESTONECORE = REGISTRY.register("exchangestonecore", () -> new ExchangestonecoreItem());
	/**
	 * The class name Attribute_scrapItem keeps its underscore. The lambda must name it exactly as
	 * declared, or it will not compile.
	 */
	public static final RegistryObject<Item> ATTRIBUTE_SCRAP = REGISTRY.register("attribute_scrap", () -> new Attribute_scrapItem());
	public static final RegistryObject<Item> ADGRAIN = REGISTRY.register("adgrain", () -> new AdgrainItem());
	public static final RegistryObject<Item> ADVENTURESPAR = REGISTRY.register("adventurespar", () -> new AdventuresparItem());
	/**
	 * The field is ADVENTURESCROLL but the id is "adventure_scroll", while ADVENTURESPAR's id
	 * "adventurespar" has no separator. The two adventure items therefore use different id styles.
	 */
	public static final RegistryObject<Item> ADVENTURESCROLL = REGISTRY.register("adventure_scroll", () -> new AdventurescrollItem());
	public static final RegistryObject<Item> BLACKNETHERSTAR = REGISTRY.register("blacknetherstar", () -> new BlacknetherstarItem());
	/**
	 * The field REBUILDCRYSTAL maps to the id "rebuild_crystal". Code uses the field name, and
	 * assets and data use the id.
	 */
	public static final RegistryObject<Item> REBUILDCRYSTAL = REGISTRY.register("rebuild_crystal", () -> new RebuildcrystalItem());
	public static final RegistryObject<Item> STARPENDANT = REGISTRY.register("starpendant", () -> new StarpendantItem());
	public static final RegistryObject<Item> ICECOIN = REGISTRY.register("ice_coin", () -> new IceCoinItem());
	/**
	 * Five sugar items follow. Each has its own class and a no-argument constructor, and none
	 * shares anything with another in this table.
	 */
	public static final RegistryObject<Item> YASHARIKUS_SUGAR = REGISTRY.register("yasharikus_sugar", () -> new YasharikusSugarItem());
	public static final RegistryObject<Item> GOKANS_SUGAR = REGISTRY.register("gokans_sugar", () -> new GokansSugarItem());
	public static final RegistryObject<Item> GACHIINS_SUGAR = REGISTRY.register("gachiins_sugar", () -> new GachiinsSugarItem());
	public static final RegistryObject<Item> UNGOS_SUGAR = REGISTRY.register("ungos_sugar", () -> new UngosSugarItem());
	public static final RegistryObject<Item> AKOSA_SUGAR = REGISTRY.register("akosa_sugar", () -> new AkosaSugarItem());
	/**
	 * SOULSICKLE and SICKLE pass identical arguments, so any difference between them lies in their
	 * classes.
	 */
	public static final RegistryObject<Item> SOULSICKLE = REGISTRY.register("soulsickle", () -> new SoulsickleItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> SICKLE = REGISTRY.register("sickle", () -> new SickleItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The only argument is the vanilla ArmorItem.Type enum constant, so the four WKnight pieces
	 * differ here only in that constant and their id. Material and properties must be chosen
	 * inside WKnightArmorItem. For example, WKNIGHT_BOOTS builds new
	 * WKnightArmorItem(ArmorItem.Type.BOOTS) under the id "whiteknight_boots".
	 */
	public static final RegistryObject<Item> WKNIGHT_HELMET = REGISTRY.register("whiteknight_helmet", () -> new WKnightArmorItem(ArmorItem.Type.HELMET));
	public static final RegistryObject<Item> WKNIGHT_CHESTPLATE = REGISTRY.register("whiteknight_chestplate", () -> new WKnightArmorItem(ArmorItem.Type.CHESTPLATE));
	public static final RegistryObject<Item> WKNIGHT_LEGGINGS = REGISTRY.register("whiteknight_leggings", () -> new WKnightArmorItem(ArmorItem.Type.LEGGINGS));
	public static final RegistryObject<Item> WKNIGHT_BOOTS = REGISTRY.register("whiteknight_boots", () -> new WKnightArmorItem(ArmorItem.Type.BOOTS));
	/**
	 * The netherrot set repeats the pattern of one class with a type argument. Its ids use the
	 * prefix "netherrot_", matching the separate NETHERROTINGOT id "netherrotingot".
	 */
	public static final RegistryObject<Item> NETHERROT_HELMET = REGISTRY.register("netherrot_helmet", () -> new NetherrotArmorItem(ArmorItem.Type.HELMET));
	public static final RegistryObject<Item> NETHERROT_CHESTPLATE = REGISTRY.register("netherrot_chestplate", () -> new NetherrotArmorItem(ArmorItem.Type.CHESTPLATE));
	public static final RegistryObject<Item> NETHERROT_LEGGINGS = REGISTRY.register("netherrot_leggings", () -> new NetherrotArmorItem(ArmorItem.Type.LEGGINGS));
	public static final RegistryObject<Item> NETHERROT_BOOTS = REGISTRY.register("netherrot_boots", () -> new NetherrotArmorItem(ArmorItem.Type.BOOTS));
	/**
	 * The diasteel set follows the same one-class, four-types pattern.
	 */
	public static final RegistryObject<Item> DIASTEEL_HELMET = REGISTRY.register("diasteel_helmet", () -> new DiasteelArmorItem(ArmorItem.Type.HELMET));
	public static final RegistryObject<Item> DIASTEEL_CHESTPLATE = REGISTRY.register("diasteel_chestplate", () -> new DiasteelArmorItem(ArmorItem.Type.CHESTPLATE));
	public static final RegistryObject<Item> DIASTEEL_LEGGINGS = REGISTRY.register("diasteel_leggings", () -> new DiasteelArmorItem(ArmorItem.Type.LEGGINGS));
	public static final RegistryObject<Item> DIASTEEL_BOOTS = REGISTRY.register("diasteel_boots", () -> new DiasteelArmorItem(ArmorItem.Type.BOOTS));
	/**
	 * The deadknight set follows the same pattern. Here the field prefix DEADKNIGHT matches the id
	 * prefix "deadknight_".
	 */
	public static final RegistryObject<Item> DEADKNIGHT_HELMET = REGISTRY.register("deadknight_helmet", () -> new DeadknightArmorItem(ArmorItem.Type.HELMET));
	public static final RegistryObject<Item> DEADKNIGHT_CHESTPLATE = REGISTRY.register("deadknight_chestplate", () -> new DeadknightArmorItem(ArmorItem.Type.CHESTPLATE));
	public static final RegistryObject<Item> DEADKNIGHT_LEGGINGS = REGISTRY.register("deadknight_leggings", () -> new DeadknightArmorItem(ArmorItem.Type.LEGGINGS));
	public static final RegistryObject<Item> DEADKNIGHT_BOOTS = REGISTRY.register("deadknight_boots", () -> new DeadknightArmorItem(ArmorItem.Type.BOOTS));
	/**
	 * Here each slot is its own nested class, such as GoldenDragonArmorItem.Helmet, built through
	 * a no-argument constructor. The slot is therefore fixed by which nested class is named, not
	 * by an argument, and pairing the Helmet class with a "_boots" id would compile without
	 * complaint.
	 */
	public static final RegistryObject<Item> GOLDENDRAGON_HELMET = REGISTRY.register("goldendragon_helmet", GoldenDragonArmorItem.Helmet::new);
	public static final RegistryObject<Item> GOLDENDRAGON_CHESTPLATE = REGISTRY.register("goldendragon_chestplate", GoldenDragonArmorItem.Chestplate::new);
	public static final RegistryObject<Item> GOLDENDRAGON_LEGGINGS = REGISTRY.register("goldendragon_leggings", GoldenDragonArmorItem.Leggings::new);
	public static final RegistryObject<Item> GOLDENDRAGON_BOOTS = REGISTRY.register("goldendragon_boots", GoldenDragonArmorItem.Boots::new);
	/**
	 * The dead bone dragon pieces are declared chestplate, leggings, boots, helmet. That order
	 * only changes the sequence of register calls; the nested class still decides each piece's
	 * slot.
	 */
	public static final RegistryObject<Item> DEADBONEDRAGON_CHESTPLATE = REGISTRY.register("dead_bone_dragon_chestplate", DeadBoneDragonItem.Chestplate::new);
	public static final RegistryObject<Item> DEADBONEDRAGON_LEGGINGS = REGISTRY.register("dead_bone_dragon_leggings", DeadBoneDragonItem.Leggings::new);
	public static final RegistryObject<Item> DEADBONEDRAGON_BOOTS = REGISTRY.register("dead_bone_dragon_boots", DeadBoneDragonItem.Boots::new);
	public static final RegistryObject<Item> DEADBONEDRAGON_HELMET = REGISTRY.register("dead_bone_dragon_helmet", DeadBoneDragonItem.Helmet::new);
	/**
	 * VOIDAXE and DIOPSIDESWORD take no arguments, so their weapon settings live in their own
	 * classes.
	 */
	public static final RegistryObject<Item> VOIDAXE = REGISTRY.register("voidaxe", VoidaxeItem::new);
	public static final RegistryObject<Item> DIOPSIDESWORD = REGISTRY.register("diopsidesword", DiopsideswordItem::new);
	/**
	 * The float -1.6f is shared by the three dagger entries: this one, SCULKDAGGER and
	 * YUAN_LING_DAGGER.
	 */
	public static final RegistryObject<Item> WITHEREDDAGGER = REGISTRY.register("withered_dagger", () -> new WitheredDaggerItem(Tiers.NETHERITE, 5, -1.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * This entry pairs a high int, 12, with the float -2.2f.
	 */
	public static final RegistryObject<Item> LOYALHEART = REGISTRY.register("loyalheart", () -> new LoyalheartItem(Tiers.NETHERITE, 12, -2.2f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> SPLITLEAF = REGISTRY.register("splitleaf", () -> new SplitleafItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The three wing armor classes are built with no arguments. The table gives them no
	 * ArmorItem.Type or material, so those come from inside the classes.
	 */
	public static final RegistryObject<Item> VALKYRIE_WINGS = REGISTRY.register("valkyrie_wings", ValkyrieWingsArmorItem::new);
	public static final RegistryObject<Item> VALKYRIE_ELITE_WINGS = REGISTRY.register("valkyrie_elite_wings", ValkyrieEliteWingsArmorItem::new);
	public static final RegistryObject<Item> AELVIA_WINGS = REGISTRY.register("aelvia_wings", AelviaWingsArmorItem::new);
	/**
	 * The homeless knight armor uses the nested per-slot classes, like GoldenDragonArmorItem. Its
	 * helmet is declared last.
	 */
	public static final RegistryObject<Item> HOMELESSKNIGHT_CHESTPLATE = REGISTRY.register("homeless_knight_chestplate", HomelessKnightItem.Chestplate::new);
	public static final RegistryObject<Item> HOMELESSKNIGHT_LEGGINGS = REGISTRY.register("homeless_knight_leggings", HomelessKnightItem.Leggings::new);
	public static final RegistryObject<Item> HOMELESSKNIGHT_BOOTS = REGISTRY.register("homeless_knight_boots", HomelessKnightItem.Boots::new);
	public static final RegistryObject<Item> HOMELESSKNIGHT_HELMET = REGISTRY.register("homeless_knight_helmet", HomelessKnightItem.Helmet::new);
	/**
	 * These ids spell "kinght", while CRUCIBLEKNIGHTSHIELD and CRUCIBLEKNIGHTSWORD use
	 * "crucible_knight_". Ids are exact keys, so items already stored under an id stop resolving
	 * if that string is changed.
	 */
	public static final RegistryObject<Item> CRUCIBLEKINGHT_HELMET = REGISTRY.register("crucible_kinght_helmet", CrucibleKinghtItem.Helmet::new);
	public static final RegistryObject<Item> CRUCIBLEKINGHT_CHESTPLATE = REGISTRY.register("crucible_kinght_chestplate", CrucibleKinghtItem.Chestplate::new);
	public static final RegistryObject<Item> CRUCIBLEKINGHT_LEGGINGS = REGISTRY.register("crucible_kinght_leggings", CrucibleKinghtItem.Leggings::new);
	public static final RegistryObject<Item> CRUCIBLEKINGHT_BOOTS = REGISTRY.register("crucible_kinght_boots", CrucibleKinghtItem.Boots::new);
	/**
	 * The nether evidence comes as three distinct items: a base id and the ids suffixed 1 and 2.
	 * Each has its own class and constructor reference.
	 */
	public static final RegistryObject<Item> EVIDENCENETHER = REGISTRY.register("evidence_nether", EvidencenetherItem::new);
	public static final RegistryObject<Item> EVIDENCENETHER1 = REGISTRY.register("evidence_nether1", Evidencenether1Item::new);
	public static final RegistryObject<Item> EVIDENCENETHER2 = REGISTRY.register("evidence_nether2", Evidencenether2Item::new);
	public static final RegistryObject<Item> EVIDENCEEND = REGISTRY.register("evidence_end", EvidenceendItem::new);
	/**
	 * CURSIUM_WING sits between the end evidence entries. Position in this list has no effect
	 * beyond the order of register calls.
	 */
	public static final RegistryObject<Item> CURSIUM_WING = REGISTRY.register("cursium_wing", CursiumWingItem::new);
	public static final RegistryObject<Item> EVIDENCEEND1 = REGISTRY.register("evidence_end1", Evidenceend1Item::new);
	public static final RegistryObject<Item> EVIDENCEEND2 = REGISTRY.register("evidence_end2", Evidenceend2Item::new);
	/**
	 * The bright and dawn groups repeat the base, 1 and 2 pattern used for nether and end.
	 */
	public static final RegistryObject<Item> EVIDENCEBRIGHT = REGISTRY.register("evidence_bright", EvidencebrightItem::new);
	public static final RegistryObject<Item> EVIDENCEBRIGHT1 = REGISTRY.register("evidence_bright1", Evidencebright1Item::new);
	public static final RegistryObject<Item> EVIDENCEBRIGHT2 = REGISTRY.register("evidence_bright2", Evidencebright2Item::new);
	public static final RegistryObject<Item> EVIDENCEDAWN = REGISTRY.register("evidence_dawn", EvidencedawnItem::new);
	public static final RegistryObject<Item> EVIDENCEDAWN1 = REGISTRY.register("evidence_dawn1", Evidencedawn1Item::new);
	public static final RegistryObject<Item> EVIDENCEDAWN2 = REGISTRY.register("evidence_dawn2", Evidencedawn2Item::new);
	/**
	 * The aether evidence has only the base entry, with no 1 or 2 variants.
	 */
	public static final RegistryObject<Item> EVIDENCEAETHER = REGISTRY.register("evidence_aether", EvidenceaetherItem::new);
	/**
	 * The int here is 16, the highest in the table, and the float -2.7f appears on no other entry.
	 */
	public static final RegistryObject<Item> SOULINCINERATOR = REGISTRY.register("soul_incinerator", () -> new SoulIncineratorItem(Tiers.NETHERITE, 16, -2.7f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> GHOSTSWORD = REGISTRY.register("ghostsword", () -> new GhostswordItem(Tiers.NETHERITE, 8, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> IRONBROKENTOOTH = REGISTRY.register("ironbrokentooth", () -> new IronbrokentoothItem(Tiers.NETHERITE, 7, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> DURANDAL = REGISTRY.register("durandal", () -> new DurandalItem(Tiers.NETHERITE, 7, -2.2f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> PETER = REGISTRY.register("peter", () -> new PeterItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> MONONCHASM = REGISTRY.register("mononchasm", () -> new MononchasmItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The field is WITHEREYES and the class WithereyesItem, but the id is the singular
	 * "withereye". Assets and data must match that id.
	 */
	public static final RegistryObject<Item> WITHEREYES = REGISTRY.register("withereye", () -> new WithereyesItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The float -1.7f is shared with ICE_EPIPHYLLUM, WUSONG, CONCEALEDGE and STORM_OF_CLAN_SAKAI.
	 * Each of those blades has matching sheath entries.
	 */
	public static final RegistryObject<Item> STEELKATANA = REGISTRY.register("steelkatana", () -> new SteelkatanaItem(Tiers.NETHERITE, 4, -1.7f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * XIUCHUNDAO passes 2, the lowest int in the table. Its golden variant on the next line
	 * differs only in passing 3.
	 */
	public static final RegistryObject<Item> XIUCHUNDAO = REGISTRY.register("xiuchundao", () -> new XiuchundaoItem(Tiers.NETHERITE, 2, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> XIUCHUNDAOGOLDEN = REGISTRY.register("xiuchundaogolden", () -> new XiuchundaoGoldenItem(Tiers.NETHERITE, 3, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> MIAODAO = REGISTRY.register("miaodao", () -> new MiaodaoItem(Tiers.NETHERITE, 4, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * LIONSWORD has no arguments here, while LIONKINGHEART and the Lionking armor set are separate
	 * entries. Nothing in this table ties them together.
	 */
	public static final RegistryObject<Item> LIONSWORD = REGISTRY.register("lionsword", LionswordItem::new);
	public static final RegistryObject<Item> ARACHNOPHOBIA = REGISTRY.register("arachnophobia", () -> new ArachnophobiaItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> LIONKINGHEART = REGISTRY.register("lionkingheart", LionkingheartItem::new);
	/**
	 * WolfshieldItem is built with no arguments, like CRUCIBLEKNIGHTSHIELD and STEEL_SHIELD.
	 */
	public static final RegistryObject<Item> WOLFSHIELD = REGISTRY.register("wolfshield", WolfshieldItem::new);
	public static final RegistryObject<Item> DRAGONSPEAR = REGISTRY.register("dragonspear", () -> new DragonspearItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> FLAYER = REGISTRY.register("flayer", () -> new FlayerItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> PHOENIXSPEAR = REGISTRY.register("phoenixspear", () -> new PhoenixspearItem(Tiers.NETHERITE, 9, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> SEPARATIST = REGISTRY.register("separatist", () -> new SeparatistItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> WHITEWOLF = REGISTRY.register("whitewolf", () -> new WhitewolfItem(Tiers.NETHERITE, 5, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The float -1.3f appears only on this entry.
	 */
	public static final RegistryObject<Item> LONGLINGGLOVES = REGISTRY.register("longling_gloves", () -> new LonglingGlovesItem(Tiers.NETHERITE, 3, -1.3f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The shield is a no-argument supplier, while the matching sword on the next line takes the
	 * full weapon argument list.
	 */
	public static final RegistryObject<Item> CRUCIBLEKNIGHTSHIELD = REGISTRY.register("crucible_knight_shield", CrucibleknightshieldItem::new);
	public static final RegistryObject<Item> CRUCIBLEKNIGHTSWORD = REGISTRY.register("crucible_knight_sword", () -> new CrucibleknightswordItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> HOMELESSKNIGHTSWORD = REGISTRY.register("homeless_knight_sword", () -> new HomelessKnightSwordItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * LIESNOW shares 7 and -2.2f with DURANDAL and MEEN_LONGSWORD.
	 */
	public static final RegistryObject<Item> LIESNOW = REGISTRY.register("liesnow", () -> new LiesnowItem(Tiers.NETHERITE, 7, -2.2f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> ARTISAN = REGISTRY.register("artisan", () -> new ArtisanItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * Typed with the concrete armor class so get() returns LionkingArmorItem directly. The four
	 * pieces share the class and MideVoArmorMaterials.LIONKING, and only ArmorItem.Type and the
	 * id differ. Each lambda builds its own Properties, so a change to m_41499_(2777) or the
	 * rarity must be repeated on all four lines, and on the other material-based sets that copy
	 * the same chain.
	 */
	public static final RegistryObject<LionkingArmorItem> LIONKING_HELMET = REGISTRY.register("lionking_helmet", () -> new LionkingArmorItem(MideVoArmorMaterials.LIONKING, ArmorItem.Type.HELMET, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<LionkingArmorItem> LIONKING_CHESTPLATE = REGISTRY.register("lionking_chestplate", () -> new LionkingArmorItem(MideVoArmorMaterials.LIONKING, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<LionkingArmorItem> LIONKING_LEGGINGS = REGISTRY.register("lionking_leggings", () -> new LionkingArmorItem(MideVoArmorMaterials.LIONKING, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<LionkingArmorItem> LIONKING_BOOTS = REGISTRY.register("lionking_boots", () -> new LionkingArmorItem(MideVoArmorMaterials.LIONKING, ArmorItem.Type.BOOTS, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	/**
	 * These four fields are typed with InfernalDragonArmorItem, so get() returns that class.
	 * INFERNAL_DRAGON_GLOVES, further down, is a separate four-argument weapon entry that no code
	 * here links to this set.
	 */
	public static final RegistryObject<InfernalDragonArmorItem> INFERNAL_DRAGON_HELMET = REGISTRY.register("infernal_dragon_helmet", () -> new InfernalDragonArmorItem(MideVoArmorMaterials.INFERNAL_DRAGON, ArmorItem.Type.HELMET, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<InfernalDragonArmorItem> INFERNAL_DRAGON_CHESTPLATE = REGISTRY.register("infernal_dragon_chestplate", () -> new InfernalDragonArmorItem(MideVoArmorMaterials.INFERNAL_DRAGON, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<InfernalDragonArmorItem> INFERNAL_DRAGON_LEGGINGS = REGISTRY.register("infernal_dragon_leggings", () -> new InfernalDragonArmorItem(MideVoArmorMaterials.INFERNAL_DRAGON, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<InfernalDragonArmorItem> INFERNAL_DRAGON_BOOTS = REGISTRY.register("infernal_dragon_boots", () -> new InfernalDragonArmorItem(MideVoArmorMaterials.INFERNAL_DRAGON, ArmorItem.Type.BOOTS, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	/**
	 * The ids carry "qinglong_armor_", while the ingot is "qinglong_ingot". The helmet id is
	 * therefore "qinglong_armor_helmet", not "qinglong_helmet".
	 */
	public static final RegistryObject<QinglongArmorItem> QINGLONG_ARMOR_HELMET = REGISTRY.register("qinglong_armor_helmet", () -> new QinglongArmorItem(MideVoArmorMaterials.QINGLONG, ArmorItem.Type.HELMET, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<QinglongArmorItem> QINGLONG_ARMOR_CHESTPLATE = REGISTRY.register("qinglong_armor_chestplate", () -> new QinglongArmorItem(MideVoArmorMaterials.QINGLONG, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<QinglongArmorItem> QINGLONG_ARMOR_LEGGINGS = REGISTRY.register("qinglong_armor_leggings", () -> new QinglongArmorItem(MideVoArmorMaterials.QINGLONG, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<QinglongArmorItem> QINGLONG_ARMOR_BOOTS = REGISTRY.register("qinglong_armor_boots", () -> new QinglongArmorItem(MideVoArmorMaterials.QINGLONG, ArmorItem.Type.BOOTS, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	/**
	 * Phoenix set, same four-slot pattern with MideVoArmorMaterials.PHOENIX.
	 */
	public static final RegistryObject<PhoenixArmorItem> PHOENIX_ARMOR_HELMET = REGISTRY.register("phoenix_armor_helmet", () -> new PhoenixArmorItem(MideVoArmorMaterials.PHOENIX, ArmorItem.Type.HELMET, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	/**
	 * Each Phoenix piece builds its own Properties. The m_41499_(2777) and EPIC values must stay
	 * in step across all four by hand.
	 */
	public static final RegistryObject<PhoenixArmorItem> PHOENIX_ARMOR_CHESTPLATE = REGISTRY.register("phoenix_armor_chestplate", () -> new PhoenixArmorItem(MideVoArmorMaterials.PHOENIX, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<PhoenixArmorItem> PHOENIX_ARMOR_LEGGINGS = REGISTRY.register("phoenix_armor_leggings", () -> new PhoenixArmorItem(MideVoArmorMaterials.PHOENIX, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<PhoenixArmorItem> PHOENIX_ARMOR_BOOTS = REGISTRY.register("phoenix_armor_boots", () -> new PhoenixArmorItem(MideVoArmorMaterials.PHOENIX, ArmorItem.Type.BOOTS, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	/**
	 * Feipeng set, same four-slot pattern with MideVoArmorMaterials.FEIPENG.
	 */
	public static final RegistryObject<FeipengArmorItem> FEIPENG_ARMOR_HELMET = REGISTRY.register("feipeng_armor_helmet", () -> new FeipengArmorItem(MideVoArmorMaterials.FEIPENG, ArmorItem.Type.HELMET, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	/**
	 * The Feipeng chestplate, leggings and boots differ from the helmet only in their
	 * ArmorItem.Type constant and id.
	 */
	public static final RegistryObject<FeipengArmorItem> FEIPENG_ARMOR_CHESTPLATE = REGISTRY.register("feipeng_armor_chestplate", () -> new FeipengArmorItem(MideVoArmorMaterials.FEIPENG, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<FeipengArmorItem> FEIPENG_ARMOR_LEGGINGS = REGISTRY.register("feipeng_armor_leggings", () -> new FeipengArmorItem(MideVoArmorMaterials.FEIPENG, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<FeipengArmorItem> FEIPENG_ARMOR_BOOTS = REGISTRY.register("feipeng_armor_boots", () -> new FeipengArmorItem(MideVoArmorMaterials.FEIPENG, ArmorItem.Type.BOOTS, new Item.Properties().m_41499_(2777).m_41497_(Rarity.EPIC)));
	/**
	 * LAMBENT_LIGHT uses the template values unchanged.
	 */
	public static final RegistryObject<Item> LAMBENT_LIGHT = REGISTRY.register("lambent_light", () -> new LambentLightItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The int argument here is 8. The -2.6f float matches the template.
	 */
	public static final RegistryObject<Item> TWILIGHT_CHAPTER_SEVEN = REGISTRY.register("twilight_chapter_seven", () -> new TwilightChapterSevenItem(Tiers.NETHERITE, 8, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> FALCHION = REGISTRY.register("falchion", () -> new FalchionItem(Tiers.NETHERITE, 4, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> FULGOR = REGISTRY.register("fulgor", () -> new FulgorItem(Tiers.NETHERITE, 5, -2.2f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The ice epiphyllum trio is a blade with 10 and -1.7f, then a sheath and an in-sheath item,
	 * both with 10 and -2.6f. The three are independent registrations.
	 */
	public static final RegistryObject<Item> ICE_EPIPHYLLUM = REGISTRY.register("ice_epiphyllum", () -> new IceEpiphyllumItem(Tiers.NETHERITE, 10, -1.7f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> ICE_EPIPHYLLUM_SHEATH = REGISTRY.register("ice_epiphyllum_sheath", () -> new IceEpiphyllumSheathItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> ICE_EPIPHYLLUM_IN_SHEATH = REGISTRY.register("ice_epiphyllum_in_sheath", () -> new IceEpiphyllumInSheathItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * AVALON and FADED_AVALON are separate no-argument items. Nothing here converts one into the
	 * other.
	 */
	public static final RegistryObject<Item> AVALON = REGISTRY.register("avalon", AvalonItem::new);
	public static final RegistryObject<Item> FADED_AVALON = REGISTRY.register("faded_avalon", FadedAvalonItem::new);
	/**
	 * Unlike GENJIDRAGONBLADESHEATH, this sheath takes the weapon argument list, and it repeats
	 * HELLEYES's 12 and -2.6f.
	 */
	public static final RegistryObject<Item> HELLEYES_SHEATH = REGISTRY.register("helleyes_sheath", () -> new HelleyesSheathItem(Tiers.NETHERITE, 12, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The fushigiri blade and its sheath pass identical arguments: 12 and -2.6f.
	 */
	public static final RegistryObject<Item> FUSHIGIRI_HAIRUI = REGISTRY.register("fushigiri_hairui", () -> new FushigiriHairuiItem(Tiers.NETHERITE, 12, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> FUSHIGIRI_HAIRUI_SHEATH = REGISTRY.register("fushigiri_hairui_sheath", () -> new FushigiriHairuiSheathItem(Tiers.NETHERITE, 12, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> STAR_YOUNG_DRAGON = REGISTRY.register("star_young_dragon", () -> new StarYoungDragonItem(Tiers.NETHERITE, 4, -2.5f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> DISILLUSION = REGISTRY.register("disillusion", () -> new DisillusionItem(Tiers.NETHERITE, 9, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The wusong sheath and in-sheath items pass 12 and -2.6f, but the blade declared after them
	 * passes 11 and -1.7f. Declaring the sheath first only moves its register call earlier.
	 */
	public static final RegistryObject<Item> WUSONG_SHEATH = REGISTRY.register("wusong_sheath", () -> new WusongSheathItem(Tiers.NETHERITE, 12, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> WUSONG_IN_SHEATH = REGISTRY.register("wusong_in_sheath", () -> new WusongInSheathItem(Tiers.NETHERITE, 12, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> WUSONG = REGISTRY.register("wusong", () -> new WusongItem(Tiers.NETHERITE, 11, -1.7f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * SCULKDAGGER pairs 7 with the dagger float -1.6f, while WITHEREDDAGGER and YUAN_LING_DAGGER
	 * pass 5.
	 */
	public static final RegistryObject<Item> SCULKDAGGER = REGISTRY.register("sculkdagger", () -> new SculkdaggerItem(Tiers.NETHERITE, 7, -1.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The three necklaces each use their own no-argument class.
	 */
	public static final RegistryObject<Item> ICE_NECKLACE = REGISTRY.register("ice_necklace", IceNecklaceItem::new);
	public static final RegistryObject<Item> END_NECKLACE = REGISTRY.register("end_necklace", EndNecklaceItem::new);
	public static final RegistryObject<Item> EMERALD_NECKLACE = REGISTRY.register("emerald_necklace", EmeraldNecklaceItem::new);
	public static final RegistryObject<Item> SACRED_BATTLE_AXE = REGISTRY.register("sacred_battle_axe", () -> new SacredBattleAxeItem(Tiers.NETHERITE, 12, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> WIND_THUNDER = REGISTRY.register("wind_thunder", () -> new WindThunderItem(Tiers.NETHERITE, 12, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The concealedge blade passes 6 and -1.7f, and its in-sheath and sheath entries pass 10 and
	 * -2.6f.
	 */
	public static final RegistryObject<Item> CONCEALEDGE = REGISTRY.register("concealedge", () -> new ConcealedgeItem(Tiers.NETHERITE, 6, -1.7f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> CONCEALEDGE_IN_SHEATH = REGISTRY.register("concealedge_in_sheath", () -> new ConcealedgeInSheathItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> CONCEALEDGE_SHEATH = REGISTRY.register("concealedge_sheath", () -> new ConcealedgeSheathItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The gloves entry uses the template weapon values, unlike LONGLINGGLOVES's 3 and -1.3f.
	 */
	public static final RegistryObject<Item> THE_WORLD_GLOVES = REGISTRY.register("the_world_gloves", () -> new TheWorldGlovesItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * These steel katana sheath entries pass 10 and -2.6f, while STEELKATANA itself passes 4 and
	 * -1.7f.
	 */
	public static final RegistryObject<Item> STEELKATANA_IN_SHEATH = REGISTRY.register("steelkatana_in_sheath", () -> new SteelkatanaInSheathItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> STEELKATANA_SHEATH = REGISTRY.register("steelkatana_sheath", () -> new SteelkatanaSheathItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * Moonveil has five entries: the blade with 9 and -1.8f, then sheath, in-sheath, ready-blade
	 * and ready-sheath variants, all with 10 and -2.6f.
	 */
	public static final RegistryObject<Item> MOONVEIL = REGISTRY.register("moonveil", () -> new MoonveilItem(Tiers.NETHERITE, 9, -1.8f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> MOONVEIL_SHEATH = REGISTRY.register("moonveil_sheath", () -> new MoonveilSheathItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> MOONVEIL_IN_SHEATH = REGISTRY.register("moonveil_in_sheath", () -> new MoonveilInSheathItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The int here is 5 and the float -2.5f. That float is shared with STAR_YOUNG_DRAGON,
	 * VALKYRIE_LANCE and STEEL_SCYTHE.
	 */
	public static final RegistryObject<Item> PHANTOM_SCYTHE = REGISTRY.register("phantom_scythe", () -> new PhantomScytheItem(Tiers.NETHERITE, 5, -2.5f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> MOONVEIL_READY_BLADE = REGISTRY.register("moonveil_ready_blade", () -> new MoonveilReadyBladeItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> MOONVEIL_READY_SHEATH = REGISTRY.register("moonveil_ready_sheath", () -> new MoonveilReadySheathItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The storm of clan sakai blade passes 8 and -1.7f, and its sheath and in-sheath items pass 10
	 * and -2.6f.
	 */
	public static final RegistryObject<Item> STORM_OF_CLAN_SAKAI = REGISTRY.register("storm_of_clan_sakai", () -> new StormOfClanSakaiItem(Tiers.NETHERITE, 8, -1.7f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> STORM_OF_CLAN_SAKAI_SHEATH = REGISTRY.register("storm_of_clan_sakai_sheath", () -> new StormOfClanSakaiSheathItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> STORM_OF_CLAN_SAKAI_IN_SHEATH = REGISTRY.register("storm_of_clan_sakai_in_sheath", () -> new StormOfClanSakaiInSheathItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The float -2.85f is used only by MOLTEN_HAMMER and HYDAELYN_GREATAXE.
	 */
	public static final RegistryObject<Item> MOLTEN_HAMMER = REGISTRY.register("molten_hammer", () -> new MoltenHammerItem(Tiers.NETHERITE, 10, -2.85f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> HYDAELYN_GREATAXE = REGISTRY.register("hydaelyn_greataxe", () -> new HydaelynGreataxeItem(Tiers.NETHERITE, 10, -2.85f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> GOLDEN_INCINERATOR = REGISTRY.register("golden_incinerator", () -> new GoldenIncineratorItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * VALKYRIE_LANCE is unrelated in this table to the valkyrie wing armor and VALKYRIE_WING
	 * items.
	 */
	public static final RegistryObject<Item> VALKYRIE_LANCE = REGISTRY.register("valkyrie_lance", () -> new ValkyrieLanceItem(Tiers.NETHERITE, 8, -2.5f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * FROZEN_NARAKA passes the template values, but its sheath on the next line takes no arguments
	 * at all.
	 */
	public static final RegistryObject<Item> FROZEN_NARAKA = REGISTRY.register("frozen_naraka", () -> new FrozenNarakaItem(Tiers.NETHERITE, 10, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> FROZEN_NARAKA_SHEATH = REGISTRY.register("frozen_naraka_sheath", FrozenNarakaSheathItem::new);
	public static final RegistryObject<Item> PHANTOM_EYE = REGISTRY.register("phantom_eye", PhantomEyeItem::new);
	public static final RegistryObject<Item> PHANTOM_WING = REGISTRY.register("phantom_wing", PhantomWingItem::new);
	public static final RegistryObject<Item> LUNAR_PHASE_VIEWER = REGISTRY.register("lunar_phase_viewer", LunarPhaseViewerItem::new);
	/**
	 * Eight shard items follow, each built from its own class with a no-argument constructor.
	 */
	public static final RegistryObject<Item> ORDER_SHARD = REGISTRY.register("order_shard", OrderShardItem::new);
	public static final RegistryObject<Item> HOPE_SHARD = REGISTRY.register("hope_shard", HopeShardItem::new);
	public static final RegistryObject<Item> STRIFE_SHARD = REGISTRY.register("strife_shard", StrifeShardItem::new);
	public static final RegistryObject<Item> UNYIELDING_SHARD = REGISTRY.register("unyielding_shard", UnyieldingShardItem::new);
	public static final RegistryObject<Item> GLORY_SHARD = REGISTRY.register("glory_shard", GloryShardItem::new);
	public static final RegistryObject<Item> SHELTER_SHARD = REGISTRY.register("shelter_shard", ShelterShardItem::new);
	public static final RegistryObject<Item> CHAOS_SHARD = REGISTRY.register("chaos_shard", ChaosShardItem::new);
	public static final RegistryObject<Item> TIME_SHARD = REGISTRY.register("time_shard", TimeShardItem::new);
	/**
	 * The broken seals are five separate classes with ids suffixed 1 to 5. SEAL_OF_THE_END after
	 * them is a sixth, distinct item.
	 */
	public static final RegistryObject<Item> BROKEN_SEAL_OF_THE_END_1 = REGISTRY.register("broken_seal_of_the_end_1", BrokenSealOfTheEnd1Item::new);
	public static final RegistryObject<Item> BROKEN_SEAL_OF_THE_END_2 = REGISTRY.register("broken_seal_of_the_end_2", BrokenSealOfTheEnd2Item::new);
	public static final RegistryObject<Item> BROKEN_SEAL_OF_THE_END_3 = REGISTRY.register("broken_seal_of_the_end_3", BrokenSealOfTheEnd3Item::new);
	public static final RegistryObject<Item> BROKEN_SEAL_OF_THE_END_4 = REGISTRY.register("broken_seal_of_the_end_4", BrokenSealOfTheEnd4Item::new);
	public static final RegistryObject<Item> BROKEN_SEAL_OF_THE_END_5 = REGISTRY.register("broken_seal_of_the_end_5", BrokenSealOfTheEnd5Item::new);
	public static final RegistryObject<Item> SEAL_OF_THE_END = REGISTRY.register("seal_of_the_end", SealOfTheEndItem::new);
	/**
	 * All three food bags share FoodBagItem, and the FoodBagTier constant picks the variant. Their
	 * chains use m_41487_(1) and no m_41499_. Rarity climbs from COMMON to UNCOMMON for REINFORCED
	 * and RARE for GLUTTON.
	 */
	public static final RegistryObject<Item> FOOD_BAG = REGISTRY.register("food_bag", () -> new FoodBagItem(FoodBagTier.BASIC, new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> REINFORCED_FOOD_BAG = REGISTRY.register("reinforced_food_bag", () -> new FoodBagItem(FoodBagTier.REINFORCED, new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
	public static final RegistryObject<Item> GLUTTON_FOOD_BAG = REGISTRY.register("glutton_food_bag", () -> new FoodBagItem(FoodBagTier.GLUTTON, new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
	/**
	 * The two enchanted foods take no arguments, so everything about them is set in their classes.
	 */
	public static final RegistryObject<Item> ENCHANTED_GOLDEN_CARROT = REGISTRY.register("enchanted_golden_carrot", EnchantedGoldenCarrotItem::new);
	public static final RegistryObject<Item> ENCHANTED_GOLDEN_BREAD = REGISTRY.register("enchanted_golden_bread", EnchantedGoldenBreadItem::new);
	public static final RegistryObject<Item> PIGLIN_EXPLORATION_NOTES = REGISTRY.register("piglin_exploration_notes", PiglinExplorationNotesItem::new);
	/**
	 * Six pigment items follow, each with its own class and no constructor arguments.
	 */
	public static final RegistryObject<Item> FLAME_RED_PIGMENT = REGISTRY.register("flame_red_pigment", FlameRedPigmentItem::new);
	public static final RegistryObject<Item> VENOM_GREEN_PIGMENT = REGISTRY.register("venom_green_pigment", VenomGreenPigmentItem::new);
	public static final RegistryObject<Item> FROST_BLUE_PIGMENT = REGISTRY.register("frost_blue_pigment", FrostBluePigmentItem::new);
	public static final RegistryObject<Item> THUNDER_PURPLE_PIGMENT = REGISTRY.register("thunder_purple_pigment", ThunderPurplePigmentItem::new);
	public static final RegistryObject<Item> HOLY_WHITE_PIGMENT = REGISTRY.register("holy_white_pigment", HolyWhitePigmentItem::new);
	public static final RegistryObject<Item> MAGIC_PIGMENT = REGISTRY.register("magic_pigment", MagicPigmentItem::new);
	/**
	 * The id "valkyrie_wing" differs from "valkyrie_wings" by one letter. They are two distinct
	 * registrations rather than a duplicate, so mixing them up in an asset or recipe compiles
	 * without error.
	 */
	public static final RegistryObject<Item> VALKYRIE_WING = REGISTRY.register("valkyrie_wing", ValkyrieWingItem::new);
	/**
	 * MEEN_LONGSWORD, like the Excalibur group, uses UNCOMMON rarity where most template weapons
	 * use COMMON.
	 */
	public static final RegistryObject<Item> MEEN_LONGSWORD = REGISTRY.register("meen_longsword", () -> new MeenLongswordItem(Tiers.NETHERITE, 7, -2.2f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.UNCOMMON)));
	public static final RegistryObject<Item> DRAGON_FLAG = REGISTRY.register("dragon_flag", DragonFlagItem::new);
	public static final RegistryObject<Item> NASUS_LOD = REGISTRY.register("nasus_lod", () -> new NasusLodItem(Tiers.NETHERITE, 5, -2.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * ELUCIDATOR and DARK_REPULSOR each pass 6 and -2.4f. The combined item two lines down passes
	 * 9 and -2.4f as a separate registration.
	 */
	public static final RegistryObject<Item> ELUCIDATOR = REGISTRY.register("elucidator", () -> new ElucidatorItem(Tiers.NETHERITE, 6, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> DARK_REPULSOR = REGISTRY.register("dark_repulsor", () -> new DarkRepulsorItem(Tiers.NETHERITE, 6, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> ELUCIDATOR_AND_DARK_REPULSOR = REGISTRY.register("elucidator_and_dark_repulsor", () -> new ElucidatorAndDarkRepulsorItem(Tiers.NETHERITE, 9, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> YUAN_LING_DAGGER = REGISTRY.register("yuan_ling_dagger", () -> new YuanLingDaggerItem(Tiers.NETHERITE, 5, -1.6f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> VALKYRIE_BLADE = REGISTRY.register("valkyrie_blade", () -> new ValkyrieBladeItem(Tiers.NETHERITE, 9, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The steel axe shield takes weapon arguments 4 and -2.4f, while STEEL_SHIELD on the next line
	 * is built with no arguments.
	 */
	public static final RegistryObject<Item> STEEL_AXE_SHIELD = REGISTRY.register("steel_axe_shield", () -> new SteelAxeShieldItem(Tiers.NETHERITE, 4, -2.4f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	public static final RegistryObject<Item> STEEL_SHIELD = REGISTRY.register("steel_shield", SteelShieldItem::new);
	/**
	 * The gloves pass 8 and -1.9f, a float used nowhere else in the table.
	 */
	public static final RegistryObject<Item> INFERNAL_DRAGON_GLOVES = REGISTRY.register("infernal_dragon_gloves", () -> new InfernalDragonGlovesItem(Tiers.NETHERITE, 8, -1.9f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * The end dragon armor chain is m_41487_(1), EPIC and m_41486_(), with no m_41499_(2777). This
	 * differs from the other material-based sets, so edits to those four-slot chains do not carry
	 * over here.
	 */
	public static final RegistryObject<EndDragonArmorItem> END_DRAGON_HELMET = REGISTRY.register("end_dragon_helmet", () -> new EndDragonArmorItem(MideVoArmorMaterials.END_DRAGON, ArmorItem.Type.HELMET, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
	public static final RegistryObject<EndDragonArmorItem> END_DRAGON_CHESTPLATE = REGISTRY.register("end_dragon_chestplate", () -> new EndDragonArmorItem(MideVoArmorMaterials.END_DRAGON, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
	public static final RegistryObject<EndDragonArmorItem> END_DRAGON_LEGGINGS = REGISTRY.register("end_dragon_leggings", () -> new EndDragonArmorItem(MideVoArmorMaterials.END_DRAGON, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
	public static final RegistryObject<EndDragonArmorItem> END_DRAGON_BOOTS = REGISTRY.register("end_dragon_boots", () -> new EndDragonArmorItem(MideVoArmorMaterials.END_DRAGON, ArmorItem.Type.BOOTS, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
	public static final RegistryObject<Item> PIGLIN_KILL_ORDER = REGISTRY.register("piglin_kill_order", PiglinKillOrderItem::new);
	/**
	 * The int here is 3, as on STEEL_LONGSWORD.
	 */
	public static final RegistryObject<Item> STEEL_SCYTHE = REGISTRY.register("steel_scythe", () -> new SteelScytheItem(Tiers.NETHERITE, 3, -2.5f, new Item.Properties().m_41499_(12800).m_41497_(Rarity.COMMON)));
	/**
	 * Both ingots use no-argument lambdas. QINGLONG_INGOT is registered separately from the
	 * Qinglong armor set, which reads MideVoArmorMaterials.QINGLONG rather than this item.
	 */
	public static final RegistryObject<Item> QINGLONG_INGOT = REGISTRY.register("qinglong_ingot", () -> new QinglongIngotItem());
	public static final RegistryObject<Item> DIVINE_DRAGON_INGOT = REGISTRY.register("divine_dragon_ingot", () -> new DivineDragonIngotItem());
	/**
	 * This is the only supplier that calls get() on another RegistryObject. It works because the
	 * supplier runs during the item event, and Forge fills the block registry before items.
	 * Calling MideVoModBlocks.PUDUAN.get() directly in a field initializer would run at class load
	 * and throw, since the block is not present yet. The Properties here is bare, with no chained
	 * calls.
	 */
	public static final RegistryObject<Item> PUDUAN = REGISTRY.register("puduan", () -> new PuduanBlockItem(MideVoModBlocks.PUDUAN.get(), new Item.Properties()));
}
