// Stand-in for FML's Side (the host is not available here), not the real class.
package net.minecraftforge.fml.relauncher;

/**
 * Only CLIENT here, unlike FML, which also has SERVER.
 */
public enum Side {
    CLIENT
}
