/*
 * Mixin accessor that reads the input key bound to a key mapping, which the vanilla class keeps
 * private.
 */
package ma.shaur.gsscs.mixin.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {
    @Accessor("key")
    InputConstants.Key key();
}
