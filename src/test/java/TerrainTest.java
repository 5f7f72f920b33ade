/*
 * For levels 1, 3 and 5, builds a Terrain, resets its scroll, lays out its segments and scrolls
 * once at the row's speed, then checks segment 0's z translation and that Terrain.segmentIndex is
 * 1. At level 3 it also checks segment 3's z and the matrix[0] term of the first six segments.
 * Each pass ends by setting speed to zero, segmentIndex to 2 and segment 2's translation to (0, 5,
 * 6), then checks that one scroll sets segmentIndex to 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TerrainTest {
    @Test
    public void aSegmentBehindTheShipGoesToTheFrontInTurn() throws Exception {
        Phone.start();
        float[][] expected = {
            // level, scroll speed, segment 0 after one scroll: its z moved to the back
            {1, 3.1f, -14.63f + 1.6f},
            {3, 3.0f, -16.5f + 2.0f},
            {5, 1.5f, -33.5f + 4.5f},
        };
        for (int i = 0; i < expected.length; i++) {
            // The level is stored as a float in the table; 1, 3 and 5 are exact in float, so the
            // cast gives them back unchanged.
            Flags.level = (int) expected[i][0];
            Terrain terrain = new Terrain();
            Model3D[] segments = (Model3D[]) Phone.get(terrain, "segments");
            terrain.resetScroll();
            terrain.layoutSegments();
            Terrain.scrollSpeed = expected[i][1];
            terrain.scroll();
            // The 0.001 tolerance absorbs float rounding in the expected sums, such as -14.63f +
            // 1.6f giving about -13.03.
            assertEquals(expected[i][2], segments[0].getTranslation(2), 0.001f);
            assertEquals(1, Terrain.segmentIndex);
            if (Flags.level == 3) {
                assertEquals(expected[i][2], segments[3].getTranslation(2), 0.001f);
                // both rows of trees keep the narrower width the layout gives them
                float[] matrix = new float[16];
                for (int s = 0; s < 6; s++) {
                    segments[s].transform.get(matrix);
                    assertEquals(0.77f, matrix[0], 0.001f);
                }
            }
            Terrain.scrollSpeed = 0;
            Terrain.segmentIndex = 2;
            segments[2].setTranslation(0, 5, 6);
            terrain.scroll();
            assertEquals(0, Terrain.segmentIndex);
        }
    }
}
