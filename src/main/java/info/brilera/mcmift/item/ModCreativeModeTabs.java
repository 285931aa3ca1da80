/*
 * Declares one creative-mode tab under the mcmift namespace through a deferred register. The tab
 * is built from a supplier, and its displayItems callback resolves the item and block holders each
 * time the game fills the tab, so none of them is needed when the class loads. register must be
 * called with the mod event bus before the tab exists in the game.
 */
package info.brilera.mcmift.item;

import info.brilera.mcmift.block.ModBlocks;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "mcmift");

    /**
     * Only the stacks accepted below appear in it; the golden apple and the spawn eggs are not
     * listed.
     */
    public static final Supplier<CreativeModeTab> FT_MAGIC_ITEMS_TAB = CREATIVE_MODE_TAB.register("ft_magic_items_tab",
            () -> CreativeModeTab.builder().icon(() -> new ItemStack(ModItems.FT_APPELIZER.get()))
                    .title(Component.translatable("creativetab.mcmift.ft_magic_items"))
                    .displayItems((itemDisplayParameters, output) -> {
                        // ↙️ THIS IS WHERE THE ORDER GOES
                        output.accept(ModItems.FT_APPELIZER);
                        output.accept(ModItems.FT_ATTACKINGSTICK);
                        output.accept(ModItems.FT_MININGSTICK);
                        output.accept(ModItems.FT_CARPET_ITEM);
                        // A block holder is accepted directly, so the tab shows that block's item
                        // form.
                        output.accept(ModBlocks.FT_MAGIC_TABLECLOTH_BLOCK);

                        output.accept(ModItems.FT_BEANSTALK_SEED);

                    }).build());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TAB.register(eventBus);
    }
}
