// Stand-in for JSR-184 (M3G), which no registry serves: only what Great Elude calls. A renderer is not rebuilt: clear fills the bound Graphics with the background's colour, and nothing else draws.
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {
    private static final Graphics3D instance = new Graphics3D();
    private Graphics target;

    public static Graphics3D getInstance() {
        return instance;
    }

    public void bindTarget(Object target) {
        this.target = (Graphics) target;
    }

    /**
     * Unbound target throws NullPointerException; M3G throws IllegalStateException.
     */
    public void clear(Background background) {
        target.setColor(background == null ? 0 : background.getColor());
        target.fillRect(target.getClipX(), target.getClipY(), target.getClipWidth(), target.getClipHeight());
    }

    public void setCamera(Camera camera, Transform transform) {
    }

    public void render(Node node, Transform transform) {
    }

    public void releaseTarget() {
        target = null;
    }
}
