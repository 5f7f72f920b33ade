/**
 * Keeps a spinning sprite trailing the player ship: each update it rises and drifts 0.02 along z,
 * is pulled to the ship's x, gets an extra 0.05 nudge when steerOffset passes ±12, grows by scale
 * and is drawn; every 29 updates it restarts at the ship.
 */
public final class TrailEffect {
	
	private Model3D trail;
	private static int resetCounter = 0;
	public float scale = 0.01f;

	public TrailEffect() {
		trail = new GlyphSprite(10);
		trail.setTranslation(Flags.shipModel.getTranslation(0), 6.12f, Flags.shipModel.getTranslation(2));
	}

	public final void updateTrail() {
		trail.rotate(10, 0, 0.1f, 0);
		trail.addTranslation(Flags.shipModel.getTranslation(0)-trail.getTranslation(0)-0.01f, 0.01f, 0.020f);
		if(Flags.steerOffset > 12) {
			trail.addTranslation(Flags.shipModel.getTranslation(0)-trail.getTranslation(0)-0.05f, 0, 0);
		} else if(Flags.steerOffset < -12) {
			trail.addTranslation(Flags.shipModel.getTranslation(0)-trail.getTranslation(0)+0.05f, 0, 0);
		}
		trail.addScale(scale, scale, scale);
		resetCounter++;
		// resetCounter is static, so all trails share one count.
		if(resetCounter >= 29) {//restart the trail every 29 updates
			resetCounter = 0;
			scale = 0.02f;
			trail.setTranslation(Flags.shipModel.getTranslation(0), 6.12f, Flags.shipModel.getTranslation(2));
			trail.scale(scale, scale, scale);
		}
		trail.render();
	}
}
