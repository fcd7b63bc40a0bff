// Stand-in for Minecraft's DimensionType (the host is not available here), not the real class.
package net.minecraft.world;

public final class DimensionType {
    private final int id;
    private final String name;
    private final Class<? extends WorldProvider> providerClass;

    private DimensionType(int id, String name, Class<? extends WorldProvider> providerClass) {
        this.id = id;
        this.name = name;
        this.providerClass = providerClass;
    }

    /**
     * Ignores suffix and keepLoaded and records nothing; Forge adds the type as a new
     * DimensionType enum constant.
     */
    public static DimensionType register(String name, String suffix, int id, Class<? extends WorldProvider> provider,
            boolean keepLoaded) {
        return new DimensionType(id, name, provider);
    }

    public int func_186068_a() { // getId
        return id;
    }

    public String func_186065_b() { // getName
        return name;
    }

    public WorldProvider func_186070_d() { // createDimension
        try {
            return providerClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create a provider of " + name, e);
        }
    }
}
