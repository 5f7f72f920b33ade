/*
 * Drives a live level-1 flight through key presses and direct edits of game state, checking
 * steering, speed-up, firing, ram damage, the fuel pick-up, the HUD colours and the boss health
 * bar. The game loop runs on its own thread, so each outcome is polled with Phone.waitFor rather
 * than read right after the action. Private fields of the flight and spawner (enemies, fuel,
 * powerSpawner, powers) are read and set by reflection.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FlightTest {
    /**
     * The running flight scene, kept so fuel() can read it.
     */
    private Flags flight;

    @Test
    public void steerSpeedUpFireScoreTakeDamageRefuelAndMeetTheBoss() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        flight = Phone.playLevel(1);
        final Enemy[] enemies = (Enemy[]) Phone.get(flight, "enemies");
        assertTrue(enemies[0] instanceof Plane);

        // 4 steers left and the camera follows
        hold(52, 200);
        assertTrue(Flags.shipModel.getTranslation(0) < -0.1f);
        float[] camera = new float[16];
        CameraController.cameraTransform.get(camera);
        // Transform.get fills a row-major 4x4 matrix, so element 3 is the camera's x translation.
        assertTrue(camera[3] < -0.05f);

        // 2 flies faster: the ship pulls ahead
        Phone.view().keyPressed(50);
        Thread.sleep(300);
        assertTrue(Flags.shipModel.getTranslation(2) < -0.2f);
        Phone.view().keyReleased(50);

        // a shot destroys the enemy ahead for its points
        final Enemy target = enemies[0];
        int score = Enemy.totalScore;
        int kills = Flags.kills;
        int left = Flags.enemiesLeft;
        // Health 0 lets one shot kill it, and placing it at the ship's x, height 6 and z = -1.6
        // puts it in the path of the shot fired with key 5.
        target.health = 0;
        target.position.setTranslation(Flags.shipModel.getTranslation(0), 6, -1.6f);
        target.phase = 1;
        Phone.press(53);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return target.phase == 2;
            }
        });
        // The checks allow more points, kills and losses than this one kill, because the game
        // keeps running during the wait.
        assertTrue(Enemy.totalScore >= score + target.points);
        assertTrue(Flags.kills > kills);
        assertTrue(Flags.enemiesLeft < left);

        // an enemy that rams the ship takes health
        final Enemy rammer = enemies[1];
        float health = Flags.health;
        // Placed exactly on the ship, the rammer must take at least 3 health.
        rammer.position.setTranslation(Flags.shipModel.getTranslation(0), 6, Flags.shipModel.getTranslation(2));
        rammer.phase = 1;
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return rammer.phase == 2;
            }
        });
        assertTrue(Flags.health <= health - 3);

        // fuel runs down; the fuel pick-up fills it again
        Phone.set(flight, "fuel", new Integer(36));
        final PowerSpawner spawner = (PowerSpawner) Phone.get(flight, "powerSpawner");
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() throws Exception {
                ((Model3D[]) Phone.get(spawner, "powers"))[1].setTranslation(Flags.shipModel.getTranslation(0), 6,
                        Flags.shipModel.getTranslation(2));
                return fuel() == 46;
            }
        });

        // the HUD: fuel and health lines, read once a frame has them (the game draws while the test reads)
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() throws Exception {
                // Looks for a green pixel in the fuel line near the top right and a red one in the
                // health line near the bottom left.
                return Phone.pixel(Scene.screenWidth - 49 + 2, 10) == 0x008000
                        && Phone.pixel(66 + 2, Scene.screenHeight - 19 + 5) == 0xFF0000;
            }
        });

        // the last enemy left: the boss comes with its health bar
        Flags.enemiesLeft = 1;
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() throws Exception {
                Model3D boss = enemies[5].position;
                int[] at = Resources.projectToScreenRaw(boss.getTranslation(0), boss.getTranslation(1), boss.getTranslation(2));
                return Phone.pixel(at[0] + 15 + 25, at[1] - 20 + 2) == 0xFF0000;
            }
        });
    }

    /**
     * The private fuel field is an int, so reflection returns it boxed as an Integer.
     */
    private int fuel() throws Exception {
        return ((Integer) Phone.get(flight, "fuel")).intValue();
    }

    /**
     * Keeps the key down for the given time, so the game sees it across several frames.
     */
    private static void hold(int key, long millis) throws InterruptedException {
        Phone.view().keyPressed(key);
        Thread.sleep(millis);
        Phone.view().keyReleased(key);
    }
}
