/*
 * Checks behaviour that several mod items share. Each listed item's first tooltip line must equal
 * its en_us.json entry, and must equal the ".shift_down" entry while the client's shift key is
 * held. Each spawn egg, used on a block's top face, must spawn exactly its entity on the block
 * above and use up one egg. The test item must return FAIL for clicks on a block and on an entity
 * on the server.
 */
package info.brilera.mcmift.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import info.brilera.mcmift.TestHost;
import info.brilera.mcmift.entity.ModEntities;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ItemsTest {
    /**
     * Only the first tooltip line is compared; if an item added no lines, lines.get(0) would
     * throw.
     */
    private static String tooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.get(0).getString();
    }

    @Test
    void tooltipsShowTheLangTextAndTheLongerOneWithShift() throws Exception {
        TestHost.modBus();
        // Reads the lang file from the classpath as UTF-8; a missing key would make lang.get(...)
        // null and fail the test.
        var lang = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/mcmift/lang/en_us.json"), "UTF-8")).getAsJsonObject();
        var shift = Minecraft.getInstance().options.keyShift;
        for (Supplier<Item> item : List.of(ModItems.FT_APPELIZER, ModItems.FT_ATTACKINGSTICK, ModItems.FT_MININGSTICK,
                ModItems.FT_CARPET_ITEM, ModItems.FT_BEANSTALK_SEED, ModItems.FT_GOLDEN_APPLE, ModItems.FT_TEST_ITEM)) {
            // The key is built from the item's registry path, for example "tooltip.mcmift."
            // followed by the item's path.
            String key = "tooltip.mcmift." + BuiltInRegistries.ITEM.getKey(item.get()).getPath();
            assertEquals(lang.get(key).getAsString(), tooltip(item.get()));
            // The finally block releases shift even when an assertion fails, because the key lives
            // on the shared Minecraft options.
            try {
                shift.setDown(true);
                assertEquals(lang.get(key + ".shift_down").getAsString(), tooltip(item.get()));
            } finally {
                shift.setDown(false);
            }
        }
    }

    @Test
    void eachSpawnEggSpawnsItsEntityOnTheClickedFaceAndUsesOneEgg() {
        TestHost.modBus();
        var level = TestHost.floor(4, 0);
        BlockPos clicked = new BlockPos(0, 0, 0);
        // Four eggs, each mapped to the entity type it must spawn; all of them use the same level
        // one after another.
        var eggs = Map.of(
                ModItems.FT_ATTACKINGSTICK_SPAWN_EGG, ModEntities.FT_ATTACKINGSTICK_ENTITY, ModItems.FT_MINER_ENTITY_SPAWN_EGG,
                ModEntities.FT_MINING_ENTITY, ModItems.FT_BEANSTALK_SEED_SPAWN_EGG, ModEntities.FT_BEANSTALK_ENTITY,
                ModItems.FT_CARPET_SPAWN_EGG, ModEntities.FT_CARPET_ENTITY);
        for (var egg : eggs.entrySet()) {
            // Each egg gets a new player holding a stack of 2, so the count can be seen dropping
            // to 1.
            var player = TestHost.player(level, new BlockPos(0, 1, 3), 0, new ItemStack(egg.getKey().get(), 2));
            TestHost.useOn(player, clicked, Direction.UP);
            var type = egg.getValue().get();
            // Filtering by type keeps the entities that earlier eggs spawned out of the count.
            var spawned = level.getEntitiesOfClass(Entity.class, new AABB(-8, -8, -8, 8, 8, 8), e -> e.getType() == type);
            assertEquals(1, spawned.size());
            // Clicking the UP face of (0, 0, 0) spawns the entity at (0, 1, 0).
            assertEquals(clicked.above(), spawned.get(0).blockPosition());
            assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        }
    }

    @Test
    void testItemClickOnBlockOrEntityFailsOnTheServer() {
        TestHost.modBus();
        var level = TestHost.floor(4, 0);
        var player = TestHost.player(level, new BlockPos(0, 1, 0), 0, new ItemStack(ModItems.FT_TEST_ITEM.get()));
        assertEquals(InteractionResult.FAIL, TestHost.useOn(player, new BlockPos(1, 0, 0), Direction.UP));
        // The entity is created but never added to the level; the click on it still has to give
        // FAIL.
        Entity target = ModEntities.FT_ATTACKINGSTICK_ENTITY.get().create(level);
        assertEquals(InteractionResult.FAIL, player.interactOn(target, InteractionHand.MAIN_HAND));
    }
}
