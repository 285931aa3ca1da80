// Plain stand-in for the host class net.minecraft.world.entity.ai.goal.GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    /**
     * Goals here run side by side whatever their priority, unlike Minecraft, whose selector lets
     * higher-priority goals pre-empt others.
     */
    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void tick() {
        for (Entry e : new ArrayList<>(goals)) {
            if (!e.running) {
                if (e.goal.canUse()) {
                    e.running = true;
                    e.goal.start();
                }
            } else if (!e.goal.canContinueToUse()) {
                e.running = false;
                e.goal.stop();
            } else {
                e.goal.tick();
            }
        }
    }

    private static final class Entry {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
