/*
 * Builds an Appearance with a clamped, replace-blended texture and alpha compositing, and
 * publishes it through a static field each time an instance is constructed.
 */
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Texture2D;

/**
 * Builds a shared textured appearance with alpha compositing,
 * kept in a static field.
 */
public final class AppearanceSetup {

  /**
   * Null until the first construction; every new instance overwrites it with a fresh Appearance.
   */
  public static Appearance appearance = null;

  public AppearanceSetup() {
    buildAppearance();
  }


  private static void buildAppearance() {
    Texture2D alphaTexture = new Texture2D(Resources.alphaTexture);
    CompositingMode compositingMode = new CompositingMode();


    alphaTexture.setBlending(Texture2D.FUNC_REPLACE);
    alphaTexture.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);

    // Alpha blending lets transparent texels show the scene behind them.
    compositingMode.setBlending(CompositingMode.ALPHA);

    appearance = new Appearance();
    appearance.setTexture(0, alphaTexture);
    appearance.setCompositingMode(compositingMode);
  }

}
