// Stand-in for JSR-184 (M3G), which no registry serves: only what Great Elude calls. A renderer is not rebuilt; nothing here draws.
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;

public class Loader {
    /**
     * Reads the named resource of the MIDlet suite, as the real loader does, but does not parse it:
     * it hands back a World holding one textured Mesh.
     */
    public static Object3D[] load(String name) throws IOException {
        InputStream in = MIDletBridge.getResourceAsStream(Loader.class, name);
        if (in == null) {
            throw new IOException("Resource not found: " + name);
        }
        in.close();
        Appearance appearance = new Appearance();
        // Null image and submesh pass here; real M3G throws.
        appearance.setTexture(0, new Texture2D(null));
        World world = new World();
        world.addChild(new Mesh(new VertexBuffer(), null, appearance));
        return new Object3D[] {world};
    }
}
