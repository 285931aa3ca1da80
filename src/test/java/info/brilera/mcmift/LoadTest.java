/*
 * Checks the loaded mod as a whole through TestHost, which builds MCMift once on a client bus and
 * shares it between tests. The first test counts what each registry holds under the mod's
 * namespace and what the client side baked. The second test reads the creative tab's icon and the
 * order of its listed items.
 */
package info.brilera.mcmift;

import static org.junit.jupiter.api.Assertions.assertEquals;

import info.brilera.mcmift.entity.ModEntities;
import info.brilera.mcmift.item.ModCreativeModeTabs;
import info.brilera.mcmift.item.ModItems;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LoadTest {
    /**
     * Counts only ids in the "mcmift" namespace, so vanilla entries in the same registry do not
     * change the totals.
     */
    private static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("mcmift")).count();
    }

    @Test
    void loaderRegistersEveryPartAndBuildsTheRenderers() {
        // The expected 4 and 3 match the four registerRenderers calls and the three registerLayers
        // calls in MCMift.
        assertEquals(4, TestHost.loaded().renderers().size());
        assertEquals(3, TestHost.loaded().bakedLayers());
        assertEquals(7, count(BuiltInRegistries.BLOCK));
        assertEquals(18, count(BuiltInRegistries.ITEM));
        assertEquals(4, count(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(11, count(BuiltInRegistries.DATA_COMPONENT_TYPE));
        assertEquals(1, count(BuiltInRegistries.CREATIVE_MODE_TAB));
        // every entity type got its attributes: each can be built in a level
        ServerLevel level = new ServerLevel();
        for (var type : List.of(ModEntities.FT_ATTACKINGSTICK_ENTITY.get(), ModEntities.FT_MINING_ENTITY.get(),
                ModEntities.FT_BEANSTALK_ENTITY.get(), ModEntities.FT_CARPET_ENTITY.get())) {
            // Comparing getType shows that create built an entity of the requested type instead of
            // failing for lack of attributes.
            assertEquals(type, type.create(level).getType());
        }
    }

    @Test
    void creativeTabListsTheSixItemsInOrderWithTheAppelizerIcon() {
        // Loads the mod first, since the tab holder can only be resolved after the bus has run
        // registration.
        TestHost.modBus();
        var tab = ModCreativeModeTabs.FT_MAGIC_ITEMS_TAB.get();
        assertEquals(ModItems.FT_APPELIZER.get(), tab.getIconItem().getItem());
        assertEquals(List.of("ft_appelizer", "ft_attackingstick", "ft_miningstick", "ft_carpet_item", "ft_magic_tablecloth", "ft_beanstalk_seed"),
                tab.getDisplayItems().stream().map(ItemStack::getItem).map(i -> BuiltInRegistries.ITEM.getKey(i).getPath()).toList());
    }
}
