/*
 * Defines the world provider for personal dimensions: a single plains biome with sky light, chunks
 * from PersonalWorldGenerator, its own dimension type, and saves kept in a separate subfolder for
 * each dimension. Players can respawn here, and it counts as a surface world.
 */
package com.yourname.personalworlds.world;

import com.yourname.personalworlds.PersonalWorldsMod;

import net.minecraft.init.Biomes;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.biome.BiomeProviderSingle;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PersonalWorldProvider extends WorldProvider {
    @Override
    public void func_76572_b() {
        this.field_76578_c = new BiomeProviderSingle(Biomes.field_76772_c); // Plains biome
        this.field_191067_f = true; // hasSkyLight
        
        PersonalWorldsMod.logger.info("Initializing PersonalWorldProvider for dimension {}", getDimension());
    }

    @Override
    public IChunkGenerator func_186060_c() {
        PersonalWorldsMod.logger.info("Creating chunk generator for dimension {}", getDimension());
        // Each call builds a new generator, and each new generator reads the template file again
        // in its constructor.
        return new PersonalWorldGenerator(this.field_76579_a);
    }

    @Override
    public DimensionType func_186058_p() {
        return PersonalWorldsMod.PERSONAL_DIMENSION_TYPE;
    }

    @Override
    public String getSaveFolder() {
        int dimId = getDimension();
        // A dimension id of 5, for example, gives the folder "personalworlds/5".
        String folder = "personalworlds/" + dimId;
        PersonalWorldsMod.logger.info("Save folder for dimension {}: {}", dimId, folder);
        return folder;
    }

    @Override
    public boolean func_76567_e() {
        return true; // canRespawnHere
    }

    @Override
    public boolean func_76569_d() {
        return true; // isSurfaceWorld
    }

    @Override
    public float func_76571_f() {
        return 128.0F; // cloudHeight
    }

    @SideOnly(Side.CLIENT)
    @Override
    public float getSunBrightness(float par1) {
        return super.getSunBrightness(par1);
    }
}
