// Plain stand-in for the host class net.neoforged.neoforge.data.event.GatherDataEvent.
package net.neoforged.neoforge.data.event;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class GatherDataEvent extends Event {
    private final DataGenerator generator;
    private final boolean includeClient;
    private final boolean includeServer;
    private final ExistingFileHelper existingFileHelper = new ExistingFileHelper();
    /**
     * This is fixed to an already completed future of the built-in registry access, whereas
     * NeoForge supplies the data run's own registry lookup.
     */
    private final CompletableFuture<HolderLookup.Provider> lookupProvider = CompletableFuture.completedFuture(RegistryAccess.BUILTIN);

    public GatherDataEvent(DataGenerator generator, boolean includeClient, boolean includeServer) {
        this.generator = generator;
        this.includeClient = includeClient;
        this.includeServer = includeServer;
    }

    public DataGenerator getGenerator() {
        return generator;
    }

    public boolean includeClient() {
        return includeClient;
    }

    public boolean includeServer() {
        return includeServer;
    }

    public ExistingFileHelper getExistingFileHelper() {
        return existingFileHelper;
    }

    public CompletableFuture<HolderLookup.Provider> getLookupProvider() {
        return lookupProvider;
    }
}
