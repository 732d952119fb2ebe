// Stand-in for Minecraft's Level: keeps the entities added and the blocks set, whether it rains,
// and a seedable random. Sounds and game events go nowhere unless a host overrides them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Level {
    public final RandomSource random = RandomSource.create(0L);
    public final List<Entity> entities = new ArrayList<>();
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public boolean raining;

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Ignores pos, unlike Minecraft, which also checks sky access and the biome.
     */
    public boolean isRainingAt(BlockPos pos) {
        return raining;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(entity -> entity.getBoundingBox().intersects(area)).toList();
    }

    public void playSound(Entity except, Entity source, SoundEvent sound, SoundSource category, float volume, float pitch) {
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource category) {
    }

    public void gameEvent(Holder<GameEvent> event, Vec3 position, GameEvent.Context context) {
    }

    /**
     * Fixed at -64, whereas Minecraft takes it from the dimension type.
     */
    public int getMinY() {
        return -64;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }
}
