import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GlyphFont {

  private final static short GLYPH_HEIGHT = 20;

  private int[] sourceX;
  private int[] sourceY;
  private int[] glyphWidths;

  private final Graphics graphics;

  private Image fontImage = null;
  private Image fontImageAlt = null;
  public static Image timeFontImage = null;

  private short[][] lines;

  private short currentGlyph = 0;


  public GlyphFont() {
    sourceX = new int[144];
    sourceX[1] = 25;
    sourceX[2] = 50;
    sourceX[3] = 75;
    sourceX[4] = 100;
    sourceX[5] = 125;
    sourceX[6] = 150;
    sourceX[7] = 175;
    sourceX[8] = 200;
    sourceX[9] = 225;
    sourceX[10] = 250;
    sourceX[11] = 275;
    sourceX[12] = 300;
    sourceX[14] = 25;
    sourceX[15] = 50;
    sourceX[16] = 75;
    sourceX[17] = 100;
    sourceX[18] = 125;
    sourceX[19] = 150;
    sourceX[20] = 175;
    sourceX[21] = 200;
    sourceX[22] = 225;
    sourceX[23] = 250;
    sourceX[24] = 275;
    sourceX[25] = 300;
    sourceX[27] = 25;
    sourceX[28] = 50;
    sourceX[29] = 75;
    sourceX[30] = 100;
    sourceX[31] = 125;
    sourceX[32] = 150;
    sourceX[33] = 175;
    sourceX[34] = 200;
    sourceX[35] = 225;
    sourceX[36] = 250;
    sourceX[37] = 275;
    sourceX[38] = 300;
    sourceX[40] = 25;
    sourceX[41] = 50;
    sourceX[42] = 75;
    sourceX[43] = 100;
    sourceX[44] = 125;
    sourceX[45] = 150;
    sourceX[46] = 175;
    sourceX[47] = 200;
    sourceX[48] = 225;
    sourceX[49] = 250;
    sourceX[50] = 275;
    sourceX[51] = 300;
    sourceX[53] = 25;
    sourceX[54] = 50;
    sourceX[55] = 75;
    sourceX[56] = 100;
    sourceX[57] = 125;
    sourceX[58] = 150;
    sourceX[59] = 175;
    sourceX[60] = 200;
    sourceX[61] = 225;
    sourceX[62] = 250;
    sourceX[63] = 275;
    sourceX[64] = 300;
    sourceX[66] = 25;
    sourceX[67] = 50;
    sourceX[68] = 75;
    sourceX[69] = 100;
    sourceX[70] = 125;
    sourceX[71] = 150;
    sourceX[72] = 175;
    sourceX[73] = 200;
    sourceX[74] = 225;
    sourceX[75] = 250;
    sourceX[76] = 275;
    sourceX[77] = 300;
    sourceX[79] = 25;
    sourceX[80] = 50;
    sourceX[81] = 75;
    sourceX[82] = 100;
    sourceX[83] = 125;
    sourceX[84] = 150;
    sourceX[85] = 175;
    sourceX[86] = 200;
    sourceX[87] = 225;
    sourceX[88] = 250;
    sourceX[89] = 275;
    sourceX[90] = 300;
    sourceX[92] = 25;
    sourceX[93] = 50;
    sourceX[94] = 75;
    sourceX[95] = 100;
    sourceX[96] = 125;
    sourceX[97] = 150;
    sourceX[98] = 175;
    sourceX[99] = 200;
    sourceX[100] = 225;
    sourceX[101] = 250;
    sourceX[102] = 275;
    sourceX[103] = 300;
    sourceX[105] = 25;
    sourceX[106] = 50;
    sourceX[107] = 75;
    sourceX[108] = 100;
    sourceX[109] = 125;
    sourceX[110] = 150;
    sourceX[111] = 175;
    sourceX[112] = 200;
    sourceX[113] = 225;
    sourceX[114] = 250;
    sourceX[115] = 275;
    sourceX[116] = 300;
    sourceX[118] = 25;
    sourceX[119] = 50;
    sourceX[120] = 75;
    sourceX[121] = 100;
    sourceX[122] = 125;
    sourceX[123] = 150;
    sourceX[124] = 175;
    sourceX[125] = 200;
    sourceX[126] = 225;
    sourceX[127] = 250;
    sourceX[128] = 275;
    sourceX[129] = 300;
    sourceX[131] = 25;
    sourceX[132] = 50;
    sourceX[133] = 75;
    sourceX[134] = 100;
    sourceX[135] = 125;
    sourceX[136] = 150;
    sourceX[137] = 175;
    sourceX[138] = 200;
    sourceX[139] = 225;
    sourceX[140] = 250;
    sourceX[141] = 275;
    sourceX[142] = 300;

    sourceY = new int[144];
    sourceY[13] = 30;
    sourceY[14] = 30;
    sourceY[15] = 30;
    sourceY[16] = 30;
    sourceY[17] = 30;
    sourceY[18] = 30;
    sourceY[19] = 30;
    sourceY[20] = 30;
    sourceY[21] = 30;
    sourceY[22] = 30;
    sourceY[23] = 30;
    sourceY[24] = 30;
    sourceY[25] = 30;
    sourceY[26] = 60;
    sourceY[27] = 60;
    sourceY[28] = 60;
    sourceY[29] = 60;
    sourceY[30] = 60;
    sourceY[31] = 60;
    sourceY[32] = 60;
    sourceY[33] = 60;
    sourceY[34] = 60;
    sourceY[35] = 60;
    sourceY[36] = 60;
    sourceY[37] = 60;
    sourceY[38] = 60;
    sourceY[39] = 90;
    sourceY[40] = 90;
    sourceY[41] = 90;
    sourceY[42] = 90;
    sourceY[43] = 90;
    sourceY[44] = 90;
    sourceY[45] = 90;
    sourceY[46] = 90;
    sourceY[47] = 90;
    sourceY[48] = 90;
    sourceY[49] = 90;
    sourceY[50] = 90;
    sourceY[51] = 90;
    sourceY[52] = 120;
    sourceY[53] = 120;
    sourceY[54] = 120;
    sourceY[55] = 120;
    sourceY[56] = 120;
    sourceY[57] = 120;
    sourceY[58] = 120;
    sourceY[59] = 120;
    sourceY[60] = 120;
    sourceY[61] = 120;
    sourceY[62] = 120;
    sourceY[63] = 120;
    sourceY[64] = 120;
    sourceY[65] = 150;
    sourceY[66] = 150;
    sourceY[67] = 150;
    sourceY[68] = 150;
    sourceY[69] = 150;
    sourceY[70] = 150;
    sourceY[71] = 150;
    sourceY[72] = 150;
    sourceY[73] = 150;
    sourceY[74] = 150;
    sourceY[75] = 150;
    sourceY[76] = 150;
    sourceY[77] = 150;
    sourceY[78] = 180;
    sourceY[79] = 180;
    sourceY[80] = 180;
    sourceY[81] = 180;
    sourceY[82] = 180;
    sourceY[83] = 180;
    sourceY[84] = 180;
    sourceY[85] = 180;
    sourceY[86] = 180;
    sourceY[87] = 180;
    sourceY[88] = 180;
    sourceY[89] = 180;
    sourceY[90] = 180;
    sourceY[91] = 210;
    sourceY[92] = 210;
    sourceY[93] = 210;
    sourceY[94] = 210;
    sourceY[95] = 210;
    sourceY[96] = 210;
    sourceY[97] = 210;
    sourceY[98] = 210;
    sourceY[99] = 210;
    sourceY[100] = 210;
    sourceY[101] = 210;
    sourceY[102] = 210;
    sourceY[103] = 210;
    sourceY[104] = 240;
    sourceY[105] = 240;
    sourceY[106] = 240;
    sourceY[107] = 240;
    sourceY[108] = 240;
    sourceY[109] = 240;
    sourceY[110] = 240;
    sourceY[111] = 240;
    sourceY[112] = 240;
    sourceY[113] = 240;
    sourceY[114] = 240;
    sourceY[115] = 240;
    sourceY[116] = 240;
    sourceY[117] = 270;
    sourceY[118] = 270;
    sourceY[119] = 270;
    sourceY[120] = 270;
    sourceY[121] = 270;
    sourceY[122] = 270;
    sourceY[123] = 270;
    sourceY[124] = 270;
    sourceY[125] = 270;
    sourceY[126] = 270;
    sourceY[127] = 270;
    sourceY[128] = 270;
    sourceY[129] = 270;
    sourceY[130] = 300;
    sourceY[131] = 300;
    sourceY[132] = 300;
    sourceY[133] = 300;
    sourceY[134] = 300;
    sourceY[135] = 300;
    sourceY[136] = 300;
    sourceY[137] = 300;
    sourceY[138] = 300;
    sourceY[139] = 300;
    sourceY[140] = 300;
    sourceY[141] = 300;
    sourceY[142] = 300;
    sourceY[143] = 330;

    glyphWidths = new int[]{
        0x00000003, 0x00000003, 0x00000006, 0x0000000b, 0x00000009,
        0x00000010, 0x0000000d, 0x00000003, 0x00000006, 0x00000006,
        0x00000009, 0x0000000b, 0x00000005, 0x00000007, 0x00000003,
        0x00000009, 0x0000000a, 0x00000007, 0x0000000a, 0x0000000A,
        0x0000000b, 0x0000000a, 0x0000000A, 0x00000009, 0x0000000A,
        0x0000000A, 0x00000003, 0x00000005, 0x0000000A, 0x0000000b,
        0x0000000a, 0x00000008, 0x0000000e, 0x0000000c, 0x0000000a,
        0x0000000b, 0x0000000b, 0x00000009, 0x0000000a, 0x0000000c,
        0x0000000b, 0x00000005, 0x00000008, 0x0000000b, 0x00000009,
        0x0000000d, 0x0000000b, 0x0000000c, 0x0000000a, 0x0000000c,
        0x0000000b, 0x0000000a, 0x0000000b, 0x0000000b, 0x0000000c,
        0x0000000f, 0x0000000a, 0x0000000b, 0x0000000a, 0x00000006,
        0x00000009, 0x00000006, 0x0000000c, 0x00000005, 0x00000009,
        0x00000009, 0x00000009, 0x00000009, 0x00000009, 0x00000007,
        0x00000009, 0x00000009, 0x00000003, 0x00000006, 0x0000000a,
        0x00000003, 0x0000000d, 0x00000009, 0x0000000a, 0x00000009,
        0x00000009, 0x00000007, 0x00000008, 0x00000007, 0x00000009,
        0x00000009, 0x0000000d, 0x00000009, 0x00000009, 0x00000009,
        0x00000009, 0x00000003, 0x00000009, 0x0000000f, 0x0000000f,
        0x00000008, 0x0000000c, 0x0000000c, 0x0000000c, 0x0000000c,
        0x0000000b, 0x00000009, 0x00000009, 0x00000009, 0x00000009,
        0x00000005, 0x00000006, 0x00000006, 0x00000007, 0x0000000b,
        0x0000000c, 0x0000000c, 0x0000000c, 0x0000000c, 0x0000000b,
        0x0000000b, 0x0000000b, 0x0000000b, 0x0000000b, 0x00000009,
        0x00000009, 0x00000009, 0x00000009, 0x00000009, 0x00000009,
        0x00000009, 0x00000009, 0x00000009, 0x00000009, 0x00000005,
        0x00000005, 0x00000005, 0x00000005, 0x00000009, 0x0000000a,
        0x0000000a, 0x0000000a, 0x0000000a, 0x00000009, 0x00000009,
        0x00000009, 0x00000009, 0x00000009, 0x00000003
    };

    lines = new short[105][];
    loadLanguage(0);

    graphics = Scene.graphics;

    timeFontImage = null;
    try {
      fontImage = Image.createImage("/Images/7s_Font.png");
      fontImageAlt = Image.createImage("/Images/3.png");
      timeFontImage = Image.createImage("/Images/7s_TimeFont.png");
    } catch (Exception e) {
      e.printStackTrace();
    }

    createBandImage();
  }

  public final void loadLanguage(int language) {
    InputStream inputStream = null;

    try {
      switch (language) {
        case 0: {
          inputStream = getClass().getResourceAsStream("/7s_En.dat");
        }
        break;
        case 1: {
          inputStream = getClass().getResourceAsStream("/7s_Du.dat");
        }
        break;
        case 2: {
          inputStream = getClass().getResourceAsStream("/7s_Fr.dat");
        }
        break;
        case 3: {
          inputStream = getClass().getResourceAsStream("/7s_Ge.dat");
        }
        break;
        case 4: {
          inputStream = getClass().getResourceAsStream("/7s_It.dat");
        }
        break;
        case 5: {
          inputStream = getClass().getResourceAsStream("/7s_Sp.dat");
        }
        break;
      }

      DataInputStream dataInputStream = new DataInputStream(inputStream);
      short s = 0;
      final short[] line = new short[5 * 160];

      // each text entry is a run of glyph indices terminated by -1
      for (int i = 0; i < lines.length; i++) {
        int x = 0;

        while ((s = dataInputStream.readShort()) != -1) {
          line[x] = s;
          x++;
        }
        lines[i] = new short[x];
        System.arraycopy(line, 0, lines[i], 0, x);
      }

      dataInputStream.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static Image createBandImage() {
    int[] xx = new int[30 * Scene.screenWidth];
    for (int i = 0; i < Scene.screenWidth; i++) {
      xx[i] = 0x898184;
      xx[Scene.screenWidth + i] = 0x7f797d;
    }
    return Image.createRGBImage(xx, Scene.screenWidth, 30, false);
  }

  public final void drawString(int anzeigeIndex, int x, int y) {

    for (short i = 0; i < lines[anzeigeIndex].length; i++) {

      currentGlyph = lines[anzeigeIndex][i];
      graphics.drawRegion(fontImage, sourceX[currentGlyph], sourceY[currentGlyph], glyphWidths[currentGlyph], GLYPH_HEIGHT, 0, x, y, 0);
      x += glyphWidths[currentGlyph];
    }

  }

  public final void drawStringAlt(int anzeigeIndex, int x, int y) {
    for (int i = 0; i < (lines[anzeigeIndex]).length; i++) {

      currentGlyph = lines[anzeigeIndex][i];
      graphics.drawRegion(fontImageAlt, sourceX[currentGlyph], sourceY[currentGlyph], glyphWidths[currentGlyph], GLYPH_HEIGHT, 0, x, y, 0);
      x += (glyphWidths[currentGlyph] + 1);
    }
  }


  public final void drawWrappedString(int anzeigeIndex, int x, int y) {

    final int length = lines[anzeigeIndex].length;
    int i = 0;
    try {

      for (i = 0; i < length; i++) {
        currentGlyph = lines[anzeigeIndex][i];
        graphics.drawRegion(fontImage, sourceX[currentGlyph], sourceY[currentGlyph], glyphWidths[currentGlyph], GLYPH_HEIGHT, 0, x, y, 0);
        x += (glyphWidths[currentGlyph] + 1);
        if (currentGlyph == 0) {
          if (!fitsOnLine(anzeigeIndex, i + 1, x)) {
            x = 10;
            y += GLYPH_HEIGHT;
          }
        }
      }

    } catch (Exception e) {
      System.out.println(lines[anzeigeIndex].length + "      " + currentGlyph + "             " + sourceX.length);
    }
  }

  public final void drawWrappedStringAlt(int anzeigeIndex, int x, int y) {

    final int length = lines[anzeigeIndex].length;
    int i = 0;
    try {

      for (i = 0; i < length; i++) {
        currentGlyph = lines[anzeigeIndex][i];
        graphics.drawRegion(fontImageAlt, sourceX[currentGlyph], sourceY[currentGlyph], glyphWidths[currentGlyph], GLYPH_HEIGHT, 0, x, y, 0);
        x += (glyphWidths[currentGlyph] + 1);
        if (currentGlyph == 0) {
          if (!fitsOnLine(anzeigeIndex, i + 1, x)) {
            x = 10;
            y += GLYPH_HEIGHT;
          }
        }
      }

    } catch (Exception e) {
      System.out.println(lines[anzeigeIndex].length + "      " + currentGlyph + "             " + sourceX.length);
    }
  }

  private final boolean fitsOnLine(int anzeigeIndex, int start, int x) {

    final int length = lines[anzeigeIndex].length;

    for (int i = start; i < length; i++) {

      if (lines[anzeigeIndex][i] == 0) {
        break;
      }

      x += (glyphWidths[lines[anzeigeIndex][i]] + 1);
    }

    if (x < Scene.screenWidth - 20) {
      return true;
    } else {
      return false;
    }
  }

  public final int stringWidth(int anzeigeIndex) {
    int width = 0;
    for (int i = lines[anzeigeIndex].length - 1; i >= 0; i--) {
      width += glyphWidths[lines[anzeigeIndex][i]] + 1;
    }

    return width;
  }


  public final int shortsWidth(short[] glyphs, int anzahl) {
    int width = 0;
    for (int i = anzahl - 1; i >= 0; i--) {
      width += glyphWidths[glyphs[i]] + 1;
    }

    return width;
  }

  public final int bytesWidth(byte[] glyphs, int anzahl) {
    int width = 0;
    for (int i = anzahl - 1; i >= 0; i--) {
      width += glyphWidths[glyphs[i]] + 1;
    }

    return width;
  }


  public final void drawShorts(short[] glyphsList, int xPosition, int yPosition, int anzahl) {
    for (int i = 0; i < anzahl; i++) {
      final short glyph = glyphsList[i];
      graphics.drawRegion(fontImage, sourceX[glyph], sourceY[glyph], glyphWidths[glyph], GLYPH_HEIGHT, 0, xPosition, yPosition, 0);
      xPosition += (glyphWidths[glyph] + 1);
    }

  }

  public final void drawShortsAlt(short[] glyphsList, int xPosition, int yPosition, int anzahl) {
    int i = 0;

    try {
      for (i = 0; i < anzahl; i++) {
        final short glyph = glyphsList[i];

        graphics.drawRegion(fontImageAlt, sourceX[glyph], sourceY[glyph], glyphWidths[glyph], GLYPH_HEIGHT, 0, xPosition, yPosition, 0);
        xPosition += (glyphWidths[glyph] + 1);
      }

    } catch (Exception e) {
      System.out.println("Exception in drawString:" + e);
      e.printStackTrace();
    }
  }

  public final void drawBytes(byte[] glyphsList, int xPosition, int yPosition, int anzahl) {
    for (int i = 0; i < anzahl; i++) {
      final byte glyph = glyphsList[i];

      graphics.drawRegion(fontImage, sourceX[glyph], sourceY[glyph], glyphWidths[glyph], GLYPH_HEIGHT, 0, xPosition, yPosition, 0);
      xPosition += (glyphWidths[glyph] + 1);
    }
  }


  public final boolean drawWrappedLimited(int anzeigeIndex, int startX, int y, int maxY, int skipLines) {

    final int length = lines[anzeigeIndex].length;

    int x = startX;
    int i = 0;

    if (skipLines > 0) {
      // skip some lines:
      for (; i < length; i++) {

        final short i2 = lines[anzeigeIndex][i];

        if (i2 == '\u0004') {
          x = startX;
          skipLines--;
          if (skipLines <= 0) {
            i++;
            break;
          }
        } else if (i2 == 0x12d) {
          // marker glyph: takes no width while skipping
        } else {
          x += (glyphWidths[i2] + 1);

          if (i2 == 0) {
            if (!fitsOnLine(anzeigeIndex, i + 1, x)) {
              x = startX;
              skipLines--;
              if (skipLines <= 0) {
                i++;
                break;
              }
            }
          }
        }
      }
    }

    x = startX;

    for (; i < length; i++) {

      final short i2 = lines[anzeigeIndex][i];

      if (i2 == '\u0004') {
        x = startX;
        y += GLYPH_HEIGHT;
        if (maxY - 10 < y) {
          return false;
        }
      } else if (i2 == 0x12d) {
        x = startX;
      } else {
        graphics.drawRegion(fontImage, sourceX[i2], sourceY[i2], glyphWidths[i2], GLYPH_HEIGHT, 0, x, y, 0);
        x += (glyphWidths[i2] + 1);
        if (i2 == 0) {
          if (!fitsOnLine(anzeigeIndex, i + 1, x)) {
            x = startX;
            y += GLYPH_HEIGHT;
            if (maxY < y) {
              return false;
            }
          }
        }
      }
    }

    return true;
  }


  public final int countLines(int anzeigeIndex, int startX) {

    final int length = lines[anzeigeIndex].length;

    int x = startX;
    int n = GLYPH_HEIGHT;

    for (int i = 0; i < length; i++) {

      final short i2 = lines[anzeigeIndex][i];

      if (i2 == '\u0004') {
        x = startX;
        n += GLYPH_HEIGHT;
      } else if (i2 == 0x12d) {
        x = startX;
      } else {
        x += (glyphWidths[i2] + 1);
        if (i2 == 0) {
          if (!fitsOnLine(anzeigeIndex, i + 1, x)) {
            x = startX;
            n += GLYPH_HEIGHT;
          }
        }
      }
    }
    return n;
  }


  public final void drawGlyph(byte glyph, int x, int y) {

    graphics.drawRegion(fontImage, sourceX[glyph], sourceY[glyph], glyphWidths[glyph], GLYPH_HEIGHT, 0, x, y, 0);
  }

  public final void drawNumber(int number, int xx, int y) {

    do {
      final int digitIndex = (number % 10) + 0x10;
      number /= 10;                        // next digit

      xx -= (glyphWidths[digitIndex] + 1);
      graphics.drawRegion(fontImage, sourceX[digitIndex], sourceY[digitIndex], glyphWidths[digitIndex], GLYPH_HEIGHT, 0, xx, y, 0);
    } while (number > 0);
  }

  public final void drawTime(int number, int x, int y) {

    String s = " " + number;

    for (int i = s.length() - 1; i > 0; i--) {
      x -= 10;
      graphics.drawRegion(timeFontImage, (s.charAt(i) - '0') * 11, 0, 11, 13, 0, x, y, 0);
    }
  }



}
