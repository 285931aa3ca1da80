// Plain stand-in for the host interface net.minecraft.world.level.LevelAccessor.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/**
 * In Minecraft, getEntitiesOfClass comes from EntityGetter.
 */
public interface LevelAccessor extends BlockGetter {
    <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter);
}
