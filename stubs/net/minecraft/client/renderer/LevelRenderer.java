// Stand-in for Minecraft's LevelRenderer: one test section of sixteen blocks, lit at block light 0 to 15 under sky light 15.
package net.minecraft.client.renderer;

public class LevelRenderer {
    /** The packed light of each block as the section was last built. */
    public final int[] sectionLight = new int[16];

    /** Rebuilds the section, taking each block's light from getLightColor as chunk rendering does. */
    public void allChanged() {
        for (int block = 0; block < 16; block++) {
            sectionLight[block] = getLightColor(15, block);
        }
    }

    /** Packs sky light into bits 20-23 and block light into bits 4-7. */
    public static int getLightColor(int skyLight, int blockLight) {
        return skyLight << 20 | blockLight << 4;
    }
}
