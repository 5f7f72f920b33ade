import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LanguageTest {
    @Test
    public void languageOptionLoadsTheNextLanguageAndSavesIt() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.press(-2);
        Phone.press(-5);
        Phone.press(-2);
        Phone.press(-2);
        int englishWidth = Scene.textRenderer.stringWidth(86);
        Phone.press(-4);
        assertEquals(1, MenuScreen.characterIndex);
        assertTrue(englishWidth != Scene.textRenderer.stringWidth(86));
        byte[] saved = RecordStore.openRecordStore("GERecord", false).getRecord(7);
        assertEquals(1, new DataInputStream(new ByteArrayInputStream(saved)).readInt());
    }
}
