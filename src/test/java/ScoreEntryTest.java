import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScoreEntryTest {
    private final ScoreEntryScene entry = new ScoreEntryScene();

    @Test
    public void multiTapCommitAfterAPauseDeleteAndSixLetterLimit() throws Exception {
        Phone.start();
        GameView.scenes[4] = entry;
        GameView.currentScene = 4;

        // a leading space is dropped
        Phone.press('0');
        // Waiting past the commit pause shows the leading space was dropped, not merely pending.
        Thread.sleep(1200);
        assertEquals(0, entered());

        // repeated presses cycle a key's letters; another key commits the letter
        Phone.press('2');
        Phone.press('2');
        Phone.press('2');
        Phone.press('4');
        assertEquals(1, entered());
        assertEquals(35, letter(0));

        // a pause commits the pending letter
        Thread.sleep(1200);
        assertEquals(2, entered());
        assertEquals(39, letter(1));

        // left soft deletes the last letter
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(1, entered());

        // at most six letters
        for (int i = 0; i < 7; i++) {
            // Alternating keys commit each press on the next; one kept letter plus seven offered
            // exceeds six.
            Phone.press(i % 2 == 0 ? '5' : '6');
        }
        Thread.sleep(1200);
        assertEquals(6, entered());
    }

    private int entered() throws Exception {
        // enteredCount is read as a Byte, so it must stay a byte field.
        return ((Byte) Phone.get(entry, "enteredCount")).intValue();
    }

    private int letter(int index) throws Exception {
        return ((byte[]) Phone.get(entry, "enteredKeys"))[index];
    }
}
