/*
 * Builds a flat textured quad for one glyph cut from a shared sprite sheet and wraps it as a
 * Model3D. The constructor passes the letter code to buildMesh. buildMesh sets the render modes on
 * the shared AppearanceSetup.appearance, lays four vertices in the XZ plane and picks the sheet
 * rectangle for that letter. The constructor then gives the node a fresh Transform and shrinks it.
 */
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public final class GlyphSprite extends Model3D {

	public GlyphSprite(final int letter) {
		this.root = GlyphSprite.buildMesh(letter);
		this.transform = new Transform();
		// Minimal scale
		this.scale(0.01f, 0.01f, 0.04f);
	}

	// Map letter segments of spritesheet
	private static Node buildMesh(final int letter) {
		final VertexBuffer vb = new VertexBuffer();
		final CompositingMode compMode = new CompositingMode();
		compMode.setBlending(CompositingMode.ALPHA);
		compMode.setDepthWriteEnable(false);
		compMode.setDepthTestEnable(true);
		// The appearance object is shared, so each glyph built here rewrites these modes for
		// everything else that uses it.
		AppearanceSetup.appearance.setCompositingMode(compMode);
		final PolygonMode polyMode = new PolygonMode();
		polyMode.setCulling(PolygonMode.CULL_NONE);
		polyMode.setShading(PolygonMode.SHADE_FLAT);
		polyMode.setPerspectiveCorrectionEnable(false);
		AppearanceSetup.appearance.setPolygonMode(polyMode);
		final int[] stripLens = { 3, 3 };
		final int[] stripIndices = { 0, 2, 1, 3, 2, 0 };
		// The four corners sit at y = 0 in order (-2,-2), (2,-2), (2,2), (-2,2) in x and z; the
		// two strips of three indices split the square into triangles 0-2-1 and 3-2-0.
		final byte[] vertices = new byte[] { -2, 0, -2, 2, 0, -2, 2, 0, 2, -2, 0, 2 };
		// Unmapped glyphs leave this null
		short[] texcoords = null;
		final short scale = 128;

		final VertexArray va = new VertexArray(4, 3, 1);
		va.set(0, 4, vertices);
		vb.setPositions(va, 1.0f, null);
		final VertexArray ta = new VertexArray(4, 2, 2);
		switch (letter) {
		case 0:
			// Each mapped letter gives a u,v pair per corner, in vertex order, and slots left
			// unset stay 0. For letter 0 the corners get (75,0), (81,0), (81,25), (75,25), so u
			// runs along x and v along z.
			texcoords = new short[8];
			texcoords[0] = 75;
			texcoords[2] = 81;
			texcoords[4] = 81;
			texcoords[5] = 25;
			texcoords[6] = 75;
			texcoords[7] = 25;
			break;
		case 1:
			texcoords = new short[8];
			texcoords[0] = 82;
			texcoords[2] = 88;
			texcoords[4] = 88;
			texcoords[5] = 25;
			texcoords[6] = 82;
			texcoords[7] = 25;
			break;
		case 2:
			texcoords = new short[8];
			texcoords[0] = 66;
			texcoords[2] = 74;
			texcoords[4] = 74;
			texcoords[5] = 25;
			texcoords[6] = 66;
			texcoords[7] = 25;
			break;
		case 6:
			texcoords = new short[] { 32, 98, 37, 98, 37, 112, 32, 112 };
			break;
		case 7:
			texcoords = new short[] { 34, 114, 40, 114, 40, 127, 34, 127 };
			break;
		case 10:
			texcoords = new short[8];
			texcoords[0] = 34;
			texcoords[2] = 65;
			texcoords[4] = 65;
			texcoords[5] = 32;
			texcoords[6] = 34;
			texcoords[7] = 32;
			break;
		case 11:
			texcoords = new short[8];
			texcoords[0] = 90;
			texcoords[2] = 95;
			texcoords[4] = 95;
			texcoords[5] = 24;
			texcoords[6] = 90;
			texcoords[7] = 24;
			break;
		case 12:
			texcoords = new short[] { 57, 114, 63, 114, 63, 127, 57, 127 };
			break;
		case 13:
			texcoords = new short[] { 95, 97, 128, 97, 128, 128, 95, 128 };
			break;
		case 14:
			texcoords = new short[8];
			texcoords[0] = 68;
			texcoords[2] = 73;
			texcoords[4] = 73;
			texcoords[5] = 25;
			texcoords[6] = 68;
			texcoords[7] = 25;
			break;
		case 15:
			texcoords = new short[8];
			texcoords[0] = 68;
			texcoords[2] = 70;
			texcoords[4] = 70;
			texcoords[5] = 2;
			texcoords[6] = 68;
			texcoords[7] = 2;
			break;
		default:
			break;
		}

		ta.set(0, 4, texcoords);
		// Texcoords are in 1/128 units, so u = 75 becomes about 0.586 and u = 81 about 0.633 of
		// the sheet width.
		vb.setTexCoords(0, ta, 1f / scale, null);
		return new Mesh(vb, new TriangleStripArray(stripIndices, stripLens), AppearanceSetup.appearance);
	}
}
