// Stand-in for Minecraft's PotionEffect (the host is not available here), not the real class.
package net.minecraft.potion;

public class PotionEffect {
    private final Potion potion;
    private final int duration;
    private final int amplifier;

    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.potion = potion;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Potion func_188419_a() { // getPotion
        return potion;
    }

    @Override
    public String toString() {
        return potion + " " + amplifier + " " + duration;
    }
}
