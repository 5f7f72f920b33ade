/*
 * Wraps one M3G node loaded from a file, together with a Transform used to draw it. load picks the
 * root node. The texture methods change texture 0 of appearance 0 on that node, or on each child
 * when it is a Group. render and animate draw root with transform through Scene.graphics3D. The
 * scale and translation helpers edit transform either by post-multiplying or by reading its matrix
 * into the matrix array, changing entries and writing it back.
 */
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

public class Model3D {
	
	/**
	 * The drawn node; it stays null until load finds a Group or Mesh.
	 */
	public Node             root;
	/**
	 * Time passed to root.animate; each animate call adds 10.
	 */
	public int              animationTime = 0;
	public Transform         transform     = new Transform();
	/**
	 * Scratch buffer for Transform.get and set, which use row-major order: entries 3, 7 and 11
	 * hold the translation, and 0, 5 and 10 the diagonal.
	 */
	private float[]           matrix        = new float[16];
	
	public Model3D () {
		
	}

	public Model3D (String filename, int index) {
		load(filename, index);
	}

	/**
	 * Loads every object in the file and keeps, as root, the last child of a World that is a Group
	 * or Mesh. With several Worlds, the last one that has such a child decides.
	 */
	public final void load(String filename, int index) {
		Object3D[] object3ds = null;
		
      try {
		object3ds = Loader.load(filename);
      } catch (Exception ex) {
        System.out.println(" Loading  M3G  problem   " + filename);
      }		
		
		for (int i = 0; i < object3ds.length; i++) {
			if (object3ds[i] instanceof World) {
				int n = 0;
				do {
				Node object = ((World) object3ds[i]).getChild( n  );
					if (object instanceof Group) {
						root = object;
					} else if (object instanceof Mesh) {
						root = object;
					}
			
				} while (++n < ((World) object3ds[i]).getChildCount());
			}
		}
	}

	/**
	 * Sets texture 0 of appearance 0 of root, or of every child when root is a Group. Any
	 * exception, such as a child that is not a Mesh, ends the work without a message.
	 */
	public final void setTexture(Image2D texture)
	{
		try 
		{
			Group group;
			Mesh mesh;
			Appearance appearance;

			if (root instanceof Mesh) 
			{
				mesh = (Mesh) root;
				appearance = mesh.getAppearance(0);
				appearance.getTexture(0).setImage(texture);
			} 
			else if (root instanceof Group) 
			{
				group = (Group) root;
				for (int n = 0; n < group.getChildCount(); n++) {
				mesh = (Mesh) group.getChild(n);
				appearance = mesh.getAppearance(0);
				appearance.getTexture(0).setImage(texture);
				}
			} 
		}  catch (Exception ex) {
      } 
		
	}
	
	/**
	 * Same walk as setTexture, but it sets Resources.alphaTexture and lets exceptions propagate.
	 */
	public final void resetTexture(){
		Group group;
		Mesh mesh;
		Appearance appearance;

		if (root instanceof Mesh) 
		{
			mesh = (Mesh) root;
			appearance = mesh.getAppearance(0);
			appearance.getTexture(0).setImage(Resources.alphaTexture);
		} 
		else if (root instanceof Group) 
		{
			group = (Group) root;
			for (int n = 0; n < group.getChildCount(); n++) {
			mesh = (Mesh) group.getChild(n);
			appearance = mesh.getAppearance(0);
			appearance.getTexture(0).setImage(Resources.alphaTexture);
			}
		} 
	}
	
	public final void applyBlending()
	{
		Group group;
		Mesh mesh;
		Appearance appearance;

		// A Mesh root gets alpha blending with depth testing off and its texture switched to the
		// alpha texture.
		if (root instanceof Mesh) 
		{
			mesh = (Mesh) root;
			appearance = mesh.getAppearance(0);
			CompositingMode c = new CompositingMode();
			c.setBlending(CompositingMode.ALPHA);
			c.setDepthTestEnable(false);
			c.setColorWriteEnable(true);
			c.setAlphaWriteEnable(true);
			appearance.getTexture(0).setImage(Resources.alphaTexture);					
			appearance.setCompositingMode(c);
		} 
		else if (root instanceof Group) 
		{
			group = (Group) root;
			// One CompositingMode object is created and set on every blended child, so all of
			// those children share it.
			CompositingMode c = new CompositingMode();
			// only the children from index 12 on are blended
			for (int n = 12; n < group.getChildCount(); n++) {
			mesh = (Mesh) group.getChild(n);
			appearance = mesh.getAppearance(0);					
			c.setBlending(CompositingMode.ALPHA);
			c.setDepthTestEnable(false);
			c.setColorWriteEnable(true);
			c.setAlphaWriteEnable(true);
			appearance.getTexture(0).setImage(Resources.alphaTexture);					
			appearance.setCompositingMode(c);
			}
		} 
		
	}
	
	/**
	 * Same steps as setTexture.
	 */
	public final void replaceTexture(Image2D texture)
	{
		try 
		{
			Group group;
			Mesh mesh;
			Appearance appearance;

			if (root instanceof Mesh) 
			{
				mesh = (Mesh) root;
				appearance = mesh.getAppearance(0);
				appearance.getTexture(0).setImage(texture);
			} 
			else if (root instanceof Group) 
			{
				group = (Group) root;
				for (int n = 0; n < group.getChildCount(); n++) {
				mesh = (Mesh) group.getChild(n);
				appearance = mesh.getAppearance(0);
				appearance.getTexture(0).setImage(texture);
				}
			} 
		} catch (Exception ex) {
      }
		
	}

	public final void render() {
      try {
		Scene.graphics3D.render(root, transform);
      } catch (Exception ex) {
        System.out.println("Render Exception " + ex);
      }

	}
	
	/**
	 * Advances the time before rendering, so each call draws the next animation frame, 10 time
	 * units on.
	 */
	public final void animate() {
		animationTime += 10;
      
      try {
		root.animate(animationTime);
		Scene.graphics3D.render(root, transform);
      } catch (Exception ex) {
        System.out.println("Render Exception " + ex);
      }
	}
	
	public final void setVisible(boolean visible) 
	{
		root.setRenderingEnable(visible);
	}
	  
	public final void resetAnimation() 
	{
		// Rewinds the node to time 0 without changing animationTime, so the next animate continues
		// from the stored value.
		root.animate(0);		
	}
	
	public final void scale(float xValue, float yValue, float zValue) {
		transform.postScale(xValue, yValue, zValue);
	}

	/**
	 * Writes the diagonal entries directly instead of multiplying, so a scale set earlier is
	 * replaced, not compounded.
	 */
	public final void setScale(float xValue, float yValue, float zValue) {
		transform.get(matrix);
		// Set value matrix
		matrix[0] = xValue;
		matrix[5] = yValue;
		matrix[10] = zValue;
		transform.set(matrix);
	}

	/**
	 * Adds to the diagonal entries: a diagonal of 1 plus 0.5 gives 1.5 on that axis.
	 */
	public final void addScale(float xValue, float yValue, float zValue) {
		transform.get(matrix);
		// Set value matrix
		matrix[0] += xValue;
		matrix[5] += yValue;
		matrix[10] += zValue;
		transform.set(matrix);
	}

	public final void rotate(float angle, float x, float y, float z) {
		transform.postRotate(angle, x, y, z);
	}

	public final void translate(float xValue, float yValue, float zValue) {
		transform.postTranslate(xValue, yValue, zValue);
	}

	/**
	 * Overwrites only the translation column, leaving the other entries in place.
	 */
	public final void setTranslation(float xValue, float yValue, float zValue) {
		transform.get(matrix);
		matrix[3] = xValue;
		matrix[7] = yValue;
		matrix[11] = zValue;
		transform.set(matrix);
	}
	
	public final void addTranslation(float xValue, float yValue, float zValue) {
		transform.get(matrix);
		matrix[3] += xValue;
		matrix[7] += yValue;
		matrix[11] += zValue;
		transform.set(matrix);
	}
	
	/**
	 * 0 gives x, 1 gives y, and any other index gives z.
	 */
	public final float getTranslation(int i) {
	   transform.get(matrix);		
		
		if (i == 0) {
			return matrix[3];	
		} else if (i == 1) {
			return matrix[7];
		} else 
			return matrix[11];
	}
	
	/**
	 * Resets the upper-left 3x3 to identity, which clears rotation and scale but keeps the
	 * translation column and bottom row.
	 */
	public final void resetTransform() {	
		transform.get(matrix);		
		matrix[0] = 1;
		matrix[5] = 1;
		matrix[10] = 1;
		
		matrix[1] = 0;
		matrix[2] = 0;

		matrix[4] = 0;
		matrix[6] = 0;

		matrix[8] = 0;
		matrix[9] = 0;
		
		transform.set(matrix);
	}
	
	public final void updateCompositeTransform() {
		// Replaces transform with root's composite transform, discarding edits made through the
		// helpers.
		root.getCompositeTransform(transform);		
	}

}
