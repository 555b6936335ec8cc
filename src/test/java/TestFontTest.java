/*
 * Drives the TestFont MIDlet through MicroEmulator's headless launcher and checks what its canvas
 * and glyph routines paint. Each test calls start to get the running MIDlet and its graph canvas.
 * It then either paints the canvas onto an offscreen image or calls a glyph routine through draw,
 * which renders onto a fresh 64 by 64 image. Results are read back as raw pixel arrays or as the
 * list of non-white points that inked builds, and assertSameDrawing checks that two ways of
 * drawing give identical pixels.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * One test a job of the TestFont MIDlet, each on a MIDlet that MicroEmulator's headless host
 * starts as a phone would, inside this JVM.
 */
public class TestFontTest {

    /**
     * Lets a test pass drawing code as a lambda, so draw can run it on a new image each time and
     * two drawings never share pixels.
     */
    interface Drawing {
        void on(Graphics g);
    }

    /**
     * Launches the MIDlet in this JVM with an in-memory record store and the system class loader,
     * then takes whatever MIDlet the bridge reports as current; the cast fails if that is not a
     * TestFont.
     */
    static TestFont start() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "TestFont"});
        return (TestFont) MIDletBridge.getCurrentMIDlet();
    }

    /** The display is set a moment after startApp, so this waits for it up to two seconds. */
    static void assertShown(TestFont midlet) throws InterruptedException {
        // Polls every 50 ms and stops as soon as the graph canvas is current; the assertSame after
        // the loop reports the failure if it never appears.
        for (int i = 0; i < 40 && Display.getDisplay(midlet).getCurrent() != midlet.graph; i++) {
            Thread.sleep(50);
        }
        assertSame(midlet.graph, Display.getDisplay(midlet).getCurrent());
    }

    static Image draw(Drawing drawing) {
        // A new mutable MIDP image starts filled with white, so inked sees only what the drawing
        // adds.
        Image image = Image.createImage(64, 64);
        drawing.on(image.getGraphics());
        return image;
    }

    static int[] pixels(Image image, int x, int y, int w, int h) {
        int[] rgb = new int[w * h];
        // Offset 0 and scan length w give a row-major array, so pixel (x+c, y+r) lands at index
        // r*w+c.
        image.getRGB(rgb, 0, w, x, y, w, h);
        return rgb;
    }

    /** The pixels in the area that are not white, as "x,y" row by row. */
    static String inked(Image image, int x, int y, int w, int h) {
        int[] rgb = pixels(image, x, y, w, h);
        StringBuffer points = new StringBuffer();
        for (int i = 0; i < rgb.length; i++) {
            // The mask drops the alpha byte, so only the colour decides whether a pixel counts as
            // inked.
            if ((rgb[i] & 0xffffff) != 0xffffff) {
                // Index i maps back through i%w and i/w: with x=8, y=32, w=8 and i=10 the point is
                // 10,33. Spaces go only between points, so an empty result means no ink.
                points.append(points.length() == 0 ? "" : " ").append(x + i % w).append(',').append(y + i / w);
            }
        }
        return points.toString();
    }

    static String inked(Image image) {
        return inked(image, 0, 0, image.getWidth(), image.getHeight());
    }

    static void assertSameDrawing(Drawing expected, Drawing actual) {
        // Each side is drawn on its own fresh image, and the two are compared pixel for pixel over
        // the full 64 by 64 area.
        assertArrayEquals(pixels(draw(expected), 0, 0, 64, 64), pixels(draw(actual), 0, 0, 64, 64));
    }

    @Test
    public void startShowsTheFontTable() throws InterruptedException {
        TestFont midlet = start();
        assertShown(midlet);

        // Flooding the screen with red first means any pixel that paint leaves untouched stays red
        // and fails the black-or-white check, so paint must cover all 128 by 160 pixels.
        Image screen = Image.createImage(128, 160);
        Graphics red = screen.getGraphics();
        red.setColor(0xff0000);
        red.fillRect(0, 0, 128, 160);
        midlet.graph.paint(screen.getGraphics());

        for (int rgb : pixels(screen, 0, 0, 128, 160)) {
            int color = rgb & 0xffffff;
            assertTrue(color == 0xffffff || color == 0x000000);
        }
        // The cell at 8,32 must hold ink while the cell at 0,16 must stay blank.
        assertNotEquals("", inked(screen, 8, 32, 8, 8));
        assertEquals("", inked(screen, 0, 16, 8, 8));
    }

    @Test
    public void anyKeyEndsTheMIDlet() {
        TestFont midlet = start();
        // The key press should take the MIDlet off the bridge, so the current MIDlet afterwards
        // must be a different object.
        midlet.graph.keyPressed(Canvas.KEY_NUM5);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void resumeMakesANewCanvasThatIsShown() throws Exception {
        TestFont midlet = start();
        TestFont.Graph first = midlet.graph;
        MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
        // Pausing and then starting through the host follows the phone's lifecycle; startApp must
        // replace graph with a new Graph and show it.
        host.pauseApp();
        host.startApp();
        assertNotSame(first, midlet.graph);
        assertShown(midlet);
    }

    @Test
    public void plainGlyphScalesEachDigitAndStringLaysCharactersSXApart() {
        TestFont.Graph graph = start().graph;
        // '.' is the stroke from 3,6 to 3,7: at 12 by 20, 3*12/8 = 4, 6*20/8 = 15 and 7*20/8 = 17.
        assertEquals("7,20 7,21 7,22", inked(draw(g -> graph.PrintInkCharN(g, '.', 3, 5, 12, 20))));
        // Placing 'A' at 15, which is 3 plus the width 12, matches the string call, so each
        // character advances by the width argument.
        assertSameDrawing(g -> {
            graph.PrintInkCharN(g, '-', 3, 5, 12, 20);
            graph.PrintInkCharN(g, 'A', 15, 5, 12, 20);
        }, g -> graph.PrintInkLineN(g, "-A", 3, 5, 12, 20));
    }

    @Test
    public void boldGlyphAddsAPixelToTheRight() {
        TestFont.Graph graph = start().graph;
        // The bold glyph equals the plain one drawn twice, one pixel apart.
        assertSameDrawing(g -> {
            graph.PrintInkCharN(g, 'A', 3, 5, 12, 20);
            graph.PrintInkCharN(g, 'A', 4, 5, 12, 20);
        }, g -> graph.PrintInkCharB(g, 'A', 3, 5, 12, 20));
        assertSameDrawing(g -> {
            graph.PrintInkCharB(g, 'A', 3, 5, 12, 20);
            graph.PrintInkCharB(g, 'B', 15, 5, 12, 20);
        }, g -> graph.PrintInkLineB(g, "AB", 3, 5, 12, 20));
    }

    @Test
    public void slantedGlyphShiftsTopRowsRightAndBottomRowsLeft() {
        TestFont midlet = start();
        TestFont.Graph graph = midlet.graph;
        // Entry 1 is empty in the table; here it holds dots in rows 2, 3, 5 and 6, scaled 8 by 16.
        midlet.InkFnt[1] = "3232333335353636Z";
        assertEquals("4,4 3,6 3,10 2,12", inked(draw(g -> graph.PrintInkCharI(g, 1, 0, 0, 8, 16))));
        // Slanted strings use the same 12-pixel advance as plain ones.
        assertSameDrawing(g -> {
            graph.PrintInkCharI(g, 'A', 3, 5, 12, 20);
            graph.PrintInkCharI(g, 'B', 15, 5, 12, 20);
        }, g -> graph.PrintInkLineI(g, "AB", 3, 5, 12, 20));
    }

    @Test
    public void turnedGlyphRotatesBy45DegreesAndStringRunsDiagonally() {
        TestFont.Graph graph = start().graph;
        // '-' turns to run from 1*10/7 - 4*10/7 = -4, 6 to 0, 10 grid units, scaled by 8/8 and 16/8.
        assertEquals("6,12 7,13 7,14 8,15 8,16 9,17 9,18 10,19 10,20",
                inked(draw(g -> graph.PrintInkCharA(g, '-', 10, 0, 8, 16))));
        // The second character sits at 18,16, one width right and one height down from 10,0.
        assertSameDrawing(g -> {
            graph.PrintInkCharA(g, '-', 10, 0, 8, 16);
            graph.PrintInkCharA(g, 'A', 18, 16, 8, 16);
        }, g -> graph.PrintInkLineA(g, "-A", 10, 0, 8, 16));
    }

    @Test
    public void characterAboveTheTableThrowsAndEmptyEntriesDrawNothing() {
        TestFont.Graph graph = start().graph;
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> draw(g -> graph.PrintInkLineN(g, "A\u0100", 0, 0, 8, 8)));
        // An empty string draws nothing, and neither does a space.
        assertEquals("", inked(draw(g -> graph.PrintInkLineN(g, "", 0, 0, 8, 8))));
        assertEquals("", inked(draw(g -> graph.PrintInkLineN(g, " ", 0, 0, 8, 8))));
    }
}
