/*
 * Builds, positions, scrolls, draws and releases the scrolling ground for the current level. The
 * constructor makes six models and loads meshes and a texture picked by Flags.level; stage 3 uses
 * all six, three water pieces with three tree overlays, while the other stages use three.
 * layoutSegments lines the pieces up one behind another along z, then each scroll call moves them
 * toward positive z and sends the frontmost piece to the back once it passes a limit, cycling the
 * static segmentIndex through 0, 1, 2. layoutSegments must run before scrolling, and after
 * releaseSegments the cleared slots are null, so the other methods can no longer be used.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Image2D;

/**
 * stage is fixed once in the constructor and every method switches on it; a stage outside 1 to 5
 * makes each switch do nothing.
 */
public final class Terrain {

    /**
     * Six slots, because stage 3 pairs each of three water pieces with a tree piece at index plus
     * 3.
     */
    private Model3D[] segments = new Model3D[6];
    private String basePath = "/Land/";

    // Stage / state
    public int stage = 1;

    // Static fields (terrain scrolling)
    public static float scrollSpeed = 0.015F;
    /**
     * Static, so it outlives any one Terrain; it names the frontmost piece (largest z), the one
     * checked and recycled next, and resetScroll returns it to 0.
     */
    public static byte segmentIndex = 0;

    public Terrain() {
        // initialize segments
        for (int i = 0; i <= 5; i++) {
            // All six models are created for every stage, though only stage 3 loads all of them.
            segments[i] = new Model3D();
        }
        loadTextures();
    }

    private void loadTextures() {
        // stage is read here only, so a Terrain keeps its stage even if Flags.level changes later.
        stage = Flags.level;

        switch (stage) {
            case 1: {
                // A failing image or mesh load is only printed; later loads in the same block are
                // skipped and those models stay as created.
                try {
                    // One Image2D serves all three pieces of the stage.
                    Image2D tex = new Image2D(
                            Image2D.RGBA,
                            Image.createImage("/Images/greenhills_flip4.png")
                    );

                    segments[0].load(basePath + "Hills_1.m3g", 1);
                    segments[0].replaceTexture(tex);

                    segments[1].load(basePath + "Hills_2.m3g", 1);
                    segments[1].replaceTexture(tex);

                    segments[2].load(basePath + "Hills_3.m3g", 1);
                    segments[2].replaceTexture(tex);
                } catch (Exception e) {
                    System.out.println("Texture exception " + e);
                }
                break;
            }

            case 2: {
                try {
                    Image2D tex = new Image2D(
                            Image2D.RGBA,
                            Image.createImage("/Images/redhills_flip.png")
                    );

                    segments[0].load(basePath + "Hills_1.m3g", 1);
                    segments[0].replaceTexture(tex);

                    segments[1].load(basePath + "Hills_2.m3g", 1);
                    segments[1].replaceTexture(tex);

                    segments[2].load(basePath + "Hills_3.m3g", 1);
                    segments[2].replaceTexture(tex);
                } catch (Exception e) {
                    System.out.println("Texture exception " + e);
                }
                break;
            }

            case 3: {
                try {
                    Image2D tex = new Image2D(
                            Image2D.RGBA,
                            Image.createImage("/Images/L5_envi_5_1.png")
                    );

                    segments[0].load(basePath + "water1.m3g", 1);
                    segments[0].replaceTexture(tex);

                    segments[1].load(basePath + "water2.m3g", 1);
                    segments[1].replaceTexture(tex);

                    segments[2].load(basePath + "water3.m3g", 1);
                    segments[2].replaceTexture(tex);

                    // The tree overlays get their own texture, applied with setTexture instead of
                    // replaceTexture.
                    tex = new Image2D(
                            Image2D.RGBA,
                            Image.createImage("/Images/tree4.png")
                    );

                    segments[3].load(basePath + "watertree1.m3g", 1);
                    segments[3].setTexture(tex);

                    segments[4].load(basePath + "watertree2.m3g", 1);
                    segments[4].setTexture(tex);

                    segments[5].load(basePath + "watertree3.m3g", 1);
                    segments[5].setTexture(tex);
                } catch (Exception e) {
                    System.out.println("Texture exception " + e);
                }
                break;
            }

            case 4: {
                try {
                    Image2D tex = new Image2D(
                            Image2D.RGBA,
                            Image.createImage("/Images/snow_flip1.png")
                    );

                    segments[0].load(basePath + "Hills_1.m3g", 1);
                    segments[0].replaceTexture(tex);

                    segments[1].load(basePath + "Hills_2.m3g", 1);
                    segments[1].replaceTexture(tex);

                    segments[2].load(basePath + "Hills_3.m3g", 1);
                    segments[2].replaceTexture(tex);
                } catch (Exception e) {
                    System.out.println("Texture exception " + e);
                }
                break;
            }

            case 5: {
                try {
                    Image2D tex = new Image2D(
                            Image2D.RGBA,
                            Image.createImage("/Images/city-texture.png")
                    );

                    segments[0].load(basePath + "City_1.m3g", 1);
                    segments[0].replaceTexture(tex);

                    segments[1].load(basePath + "City_2.m3g", 1);
                    segments[1].replaceTexture(tex);

                    segments[2].load(basePath + "City_3.m3g", 1);
                    segments[2].replaceTexture(tex);
                } catch (Exception e) {
                    System.out.println("Texture exception " + e);
                }
                break;
            }
        }
    }

    /**
     * Position terrain segments (each stage has its own layout)
     */
    public final void layoutSegments() {
        switch (stage) {
            case 1: {
                // Pieces sit end to end going away from the viewer: with step -5.38 they land at z
                // 0, -5.38 and -10.76, height 5.1.
                float offset = 0.0F;
                float step = -5.38F;

                for (int i = 0; i <= 2; i++) {
                    segments[i].resetTransform();
                    segments[i].setTranslation(0.0F, 5.1F, offset);
                    offset += step;
                }
                break;
            }

            case 2: {
                float offset = 0.0F;
                float step = -5.38F;

                for (int i = 0; i <= 2; i++) {
                    segments[i].resetTransform();
                    segments[i].setTranslation(0.0F, 5.1F, offset);
                    offset += step;
                }
                break;
            }

            // Each tree piece is placed exactly on its water piece; both are narrowed to 0.77 in
            // x, shifted to x -1 and spaced 5.89 apart.
            case 3: {
                float offset = 0.0F;
                float step = -5.89F;

                for (int i = 0; i <= 2; i++) {
                    segments[i].resetTransform();
                    segments[i + 3].resetTransform();

                    segments[i].setScale(0.77F, 1.0F, 1.0F);
                    segments[i + 3].setScale(0.77F, 1.0F, 1.0F);

                    segments[i].setTranslation(-1.0F, 4.9F, offset);
                    segments[i + 3].setTranslation(-1.0F, 4.9F, offset);

                    offset += step;
                }
                break;
            }

            case 4: {
                float offset = 0.0F;
                float step = -5.38F;

                for (int i = 0; i <= 2; i++) {
                    segments[i].resetTransform();
                    segments[i].setTranslation(0.0F, 5.1F, offset);
                    offset += step;
                }
                break;
            }

            case 5: {
                float offset = 0.0F;
                // City pieces are longer, spaced 11.69 apart at height 3.
                float step = -11.69F;

                for (int i = 0; i <= 2; i++) {
                    segments[i].resetTransform();
                    segments[i].setTranslation(0.0F, 3.0F, offset);
                    offset += step;
                }
                break;
            }
        }
    }

    /**
     * Scroll terrain and recycle segments
     */
    public final void scroll() {
        float z;

        switch (stage) {
            case 1: {
                // All three pieces move together by scrollSpeed toward positive z, keeping their
                // spacing.
                for (int i = 0; i <= 2; i++) {
                    segments[i].addTranslation(0.0F, 0.0F, scrollSpeed);
                }

                // Only the piece at segmentIndex is tested, as it is the frontmost; the others
                // follow it in fixed order.
                z = segments[segmentIndex].getTranslation(2);
                if (z > 3.0F) {
                    // The passed piece moves to the back keeping its overshoot: at z 3.015 it
                    // lands at -14.63 + 1.515 = -13.115.
                    segments[segmentIndex].setTranslation(0.0F, 5.1F, -14.63F + (z - 1.5F));
                    segmentIndex++;
                    // The index wraps 0, 1, 2, 0 to follow the piece that is now frontmost.
                    if (segmentIndex > 2) {
                        segmentIndex = 0;
                    }
                }
                break;
            }

            case 2: {
                for (int i = 0; i <= 2; i++) {
                    segments[i].addTranslation(0.0F, 0.0F, scrollSpeed);
                }

                z = segments[segmentIndex].getTranslation(2);
                if (z > 3.0F) {
                    segments[segmentIndex].setTranslation(0.0F, 5.1F, -14.63F + (z - 1.5F));
                    segmentIndex++;
                    if (segmentIndex > 2) {
                        segmentIndex = 0;
                    }
                }
                break;
            }

            case 3: {
                // All six move, so the tree overlays stay on their water pieces.
                for (int i = 0; i <= 5; i++) {
                    segments[i].addTranslation(0.0F, 0.0F, scrollSpeed);
                }

                z = segments[segmentIndex].getTranslation(2);
                // Uses a 2.99 limit and moves a water piece and its overlay together; e.g. z 3.0
                // gives adj 2.0 and both land at -14.5.
                if (z > 2.99F) {
                    float adj = z - 1.0F;
                    segments[segmentIndex].setTranslation(-1.0F, 4.9F, -16.5F + adj);
                    segments[segmentIndex + 3].setTranslation(-1.0F, 4.9F, -16.5F + adj);
                    segmentIndex++;
                    if (segmentIndex > 2) {
                        segmentIndex = 0;
                    }
                }
                break;
            }

            case 4: {
                for (int i = 0; i <= 2; i++) {
                    segments[i].addTranslation(0.0F, 0.0F, scrollSpeed);
                }

                z = segments[segmentIndex].getTranslation(2);
                if (z > 3.0F) {
                    segments[segmentIndex].setTranslation(0.0F, 5.1F, -14.63F + (z - 1.5F));
                    segmentIndex++;
                    if (segmentIndex > 2) {
                        segmentIndex = 0;
                    }
                }
                break;
            }

            case 5: {
                for (int i = 0; i <= 2; i++) {
                    // Four times faster, e.g. 0.06 per call at the default speed, and recycled
                    // past z 5.5 to -33.5 plus the overshoot.
                    segments[i].addTranslation(0.0F, 0.0F, 4.0F * scrollSpeed);
                }

                z = segments[segmentIndex].getTranslation(2);
                if (z > 5.5F) {
                    segments[segmentIndex].setTranslation(0.0F, 3.0F, -33.5F + (z - 1.5F));
                    segmentIndex++;
                    if (segmentIndex > 2) {
                        segmentIndex = 0;
                    }
                }
                break;
            }
        }
    }

    /**
     * Renders terrain segments in the correct order for each stage
     */
    public final void drawSegments() {
        // Draws the slots each stage uses in index order; stage 3 draws all water pieces before
        // any tree overlay.
        switch (stage) {
            case 1:
                segments[0].render();
                segments[1].render();
                segments[2].render();
                break;

            case 2:
                segments[0].render();
                segments[1].render();
                segments[2].render();
                break;

            case 3:
                segments[0].render();
                segments[1].render();
                segments[2].render();
                segments[3].render();
                segments[4].render();
                segments[5].render();
                break;

            case 4:
                segments[0].render();
                segments[1].render();
                segments[2].render();
                break;

            case 5:
                segments[0].render();
                segments[1].render();
                segments[2].render();
                break;
        }
    }

    /**
     * Reset scrolling state
     */
    public final void resetScroll() {
        // Each stage sets 0, matching the piece layoutSegments puts at z 0; a stage outside 1 to 5
        // leaves the index unchanged.
        switch (stage) {
            case 1: segmentIndex = 0; break;
            case 2: segmentIndex = 0; break;
            case 3: segmentIndex = 0; break;
            case 4: segmentIndex = 0; break;
            case 5: segmentIndex = 0; break;
        }
    }

    /**
     * Release all segments to free memory
     */
    public final void releaseSegments() {
        // Only the slots the stage uses are cleared; in stages other than 3 slots 3 to 5 keep
        // their unloaded models.
        switch (stage) {
            case 1:
                segments[0] = null;
                segments[1] = null;
                segments[2] = null;
                break;

            case 2:
                segments[0] = null;
                segments[1] = null;
                segments[2] = null;
                break;

            case 3:
                segments[0] = null;
                segments[1] = null;
                segments[2] = null;
                segments[3] = null;
                segments[4] = null;
                segments[5] = null;
                break;

            case 4:
                segments[0] = null;
                segments[1] = null;
                segments[2] = null;
                break;

            case 5:
                segments[0] = null;
                segments[1] = null;
                segments[2] = null;
                break;
        }
    }
}
