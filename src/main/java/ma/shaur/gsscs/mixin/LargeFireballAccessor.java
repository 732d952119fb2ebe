/*
 * Mixin accessor that lets mod code read and set the private explosion power of vanilla large
 * fireballs.
 */
package ma.shaur.gsscs.mixin;

import net.minecraft.world.entity.projectile.LargeFireball;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LargeFireball.class)
public interface LargeFireballAccessor {
    @Accessor("explosionPower")
    void explosionPower(int power);

    @Accessor("explosionPower")
    int explosionPower();
}
