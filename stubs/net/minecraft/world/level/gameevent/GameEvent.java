// Stand-in for Minecraft's GameEvent: a vibration-causing event.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public record GameEvent(String id) {
    public static final Holder<GameEvent> TELEPORT = Holder.direct(new GameEvent("teleport"));

    public record Context(Entity sourceEntity) {
        public static Context of(Entity sourceEntity) {
            return new Context(sourceEntity);
        }
    }
}
