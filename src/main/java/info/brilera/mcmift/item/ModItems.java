/*
 * Registers the mod's items under the mcmift namespace in one deferred item register: three tools
 * with 32 durability, an edible golden apple and bean seed, four spawn eggs, a carpet and a test
 * item. Each supplier builds its Item only after register(eventBus) has bound the register and the
 * registry event fires. The DeferredItem fields are handles that other classes resolve later with
 * get().
 */
package info.brilera.mcmift.item;

import info.brilera.mcmift.entity.ModEntities;
import info.brilera.mcmift.item.custom.FTAppelizerItem;
import info.brilera.mcmift.item.custom.FTAttackingStickItem;
import info.brilera.mcmift.item.custom.FTBeanstalkSeedItem;
import info.brilera.mcmift.item.custom.FTCarpetItem;
import info.brilera.mcmift.item.custom.FTGoldenAppleItem;
import info.brilera.mcmift.item.custom.FTMiningStickItem;
import info.brilera.mcmift.item.custom.FTTestItem;

import net.minecraft.world.food.Foods;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mcmift");

    public static final DeferredItem<Item> FT_ATTACKINGSTICK = ITEMS.register("ft_attackingstick",
            () -> new FTAttackingStickItem(new Item.Properties().durability(32)));

    public static final DeferredItem<Item> FT_MININGSTICK = ITEMS.register("ft_miningstick",
            () -> new FTMiningStickItem(new Item.Properties().durability(32)));

    public static final DeferredItem<Item> FT_APPELIZER = ITEMS.register("ft_appelizer",
            () -> new FTAppelizerItem(new Item.Properties().durability(32)));

    /**
     * Eats like a vanilla golden apple and holds one per stack; FTAppelizerItem creates these
     * stacks and attaches the captured block list to each.
     */
    public static final DeferredItem<Item> FT_GOLDEN_APPLE = ITEMS.register("ft_golden_apple",
            () -> new FTGoldenAppleItem(new Item.Properties().rarity(Rarity.UNCOMMON).food(Foods.GOLDEN_APPLE).stacksTo(1).durability(32)));

    /**
     * Edible with baked-potato food values and stacks to 16.
     */
    public static final DeferredItem<Item> FT_BEANSTALK_SEED = ITEMS.register("ft_beanstalk_seed",
            () -> new FTBeanstalkSeedItem(new Item.Properties().rarity(Rarity.UNCOMMON).food(Foods.BAKED_POTATO).stacksTo(16)));

    /**
     * The two hex values are the egg's base and spot colours; the entity type is passed as a
     * holder rather than a resolved type.
     */
    public static final DeferredItem<Item> FT_ATTACKINGSTICK_SPAWN_EGG = ITEMS.register("ft_attackingstick_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FT_ATTACKINGSTICK_ENTITY, 0x0EBD87, 0x0C6FBE, new Item.Properties()));

    /**
     * The registry id here is ft_miningentity_spawn_egg, which models and translations must use,
     * not the field name.
     */
    public static final DeferredItem<Item> FT_MINER_ENTITY_SPAWN_EGG = ITEMS.register("ft_miningentity_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FT_MINING_ENTITY, 0x0E4D47, 0xF4BFBE, new Item.Properties()));

    public static final DeferredItem<Item> FT_BEANSTALK_SEED_SPAWN_EGG = ITEMS.register("ft_beanstalk_seed_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FT_BEANSTALK_ENTITY, 0xFEBD47, 0x0CBFBF, new Item.Properties()));

    public static final DeferredItem<Item> FT_CARPET_SPAWN_EGG = ITEMS.register("ft_carpet_entity_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FT_CARPET_ENTITY, 0xFEB047, 0x0C0FB0, new Item.Properties()));

    /**
     * The id comes from FTCarpetItem's own constant, so that class and the registry share one
     * name.
     */
    public static final DeferredItem<Item> FT_CARPET_ITEM = ITEMS.register(FTCarpetItem.FT_STRING_ID,
            () -> new FTCarpetItem(new Item.Properties().rarity(Rarity.UNCOMMON).stacksTo(1)));

    public static final DeferredItem<Item> FT_TEST_ITEM = ITEMS.register(FTTestItem.FT_STRING_ID,
            () -> new FTTestItem(new Item.Properties()));

    /**
     * Must be called with the mod event bus during setup; until then none of the fields above can
     * be resolved.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
