/*
 * Runs a MIDlet that shows a stroke-based vector font, where each of 256 character codes maps to a
 * string of line segments on a small digit grid that Graph draws with Graphics.drawLine. startApp
 * builds the Graph canvas with a reference back to the MIDlet, and every per-glyph drawing method
 * reads the MIDlet's InkFnt table and its FSizeX/FSizeY grid size. paint lays out all 256 glyphs
 * as a 16 by 16 table using the plain renderer. The other renderers draw the same strokes doubled,
 * slanted or rotated, and the line helpers place successive characters of a string. Pressing any
 * key ends the MIDlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Holds the font data and grid size shared with Graph, and the platform drives it through
 * startApp, pauseApp and destroyApp.
 */
public class TestFont extends MIDlet {

    /**
     * Both this canvas and the display below are assigned in startApp, so they are null until the
     * MIDlet first starts.
     */
    public Graph graph;
    public Display display;

    /**
     * Size of the glyph grid, which every renderer divides by. Passing sX equal to FSizeX and sY
     * equal to FSizeY draws one pixel per grid unit, and passing 16 doubles every coordinate.
     */
    public int FSizeX=8,FSizeY=8;

    // Each glyph is a list of strokes "x1y1x2y2" (digits on the FSizeX x FSizeY grid), terminated by 'Z'.
    public String []InkFnt = {
        "Z","Z","Z","Z","Z","Z","Z","Z","Z","Z","Z","Z","Z","Z","Z","Z",
        "Z","Z","Z","Z","Z","Z","Z","Z","Z","Z","Z","Z","Z","Z","1444Z","Z",

/*   !"#$%&'()*+,-./      */
        "Z",                        //   space
        "37363135Z",                //   !  
        "31335153Z",                //   "  
        "1555531326224246Z",        //   #  
        "313752414121211224441213132444555556564747272716Z",
                                    //   $  
        "175121323223231212214736453656455647Z",  
                                    //   %  
        "57232223312241315241525353256437372727161625Z",  
                                    //   &  
        "3133Z",                    //   '
        "372622263122Z",            //   (
        "424631423746Z",            //   )
        "1454323645232543Z",        //   *
        "36321454Z",                //   +
        "3537Z",                    //   ,
        "1444Z",                    //   -
        "3637Z",                    //   .
        "2751Z",                    //   /

/*   0123456789:;<=>?      */
        "16121221214141525256564747272716Z",
        "47414124Z",
        "1312122121414152525353444425251657171716Z",
        "21412444274752535556475655445344524121122716Z",
        "474141145414Z",
        "511156474727271656555544111313242444Z",
        "27472141415212212716121655565544241524445647Z",
        "115151525227Z",
        "1515214141524424274715165556121352531324445321121524162747565544Z",
        "16272747475656525241412121121213132424444453Z",
        "32333536Z",                //   :  
        "35373233Z",                //   ;
        "56242452Z",                //   <  
        "16561353Z",                //   =  
        "26545422Z",                //   >  
        "3736131212214121415252535335Z",
                                    //   ?  

/*  @ABCDEFGHIJKLMNO        */
        "16272757576616121221215151626264645555353524242323323242425353545445Z",
        "171212212141415252571454Z",
        "1117174747561141415252535655554453444414Z",
        "5241412121121216162727474756Z",
        "171141114152525656474717Z",
        "1711511117573414Z",
        "171111513414Z",
        "161221121627214152413454472756475654Z",
        "171151571454Z",
        "313721412747Z",
        "414726272747Z",
        "1711513457343414Z",
        "17115717Z",
        "1711515751343411Z",
        "171151571157Z",
        "16122112271621414152525647564727Z",

/* PQRSTUVWXYZ[\]^_         */
        "171111414152525353444414Z",
        "161221122716214141525256475647273658Z",
        "1711114141525253534444145714Z",
        "21412112274724442413121355445556564716274152Z",
        "37311151Z",
        "27164756472711165156Z",
        "11375137Z",
        "1127273535475147Z",
        "11575117Z",
        "373411345134Z",
        "115151175717Z",
        "473731374131Z",
        "2147Z",
        "213131373727Z",
        "31135331Z",
        "1757Z",                     //   _

/*  `abcdefghijklmno     */
        "3143Z",
        "162714232333273733443746444716252545Z",
        "12171627273737464433332323144446Z",
        "3727162723143323443346371614Z",
        "37271627231433234433463742471416Z",
        "372716272314332344334637141635153544Z",
        "2332324223271535Z",
        "3727162723143323443346374837444616141848Z",
        "1712344547453414Z",
        "173722232427Z",
        "17282838384742434447Z",
        "1712152525432547Z",
        "2227Z",
        "3443435454571317373323142333Z",
        "14232333334417134447Z",
        "37271627231433234433463714164446Z",

/*p qrstuvwxyz{|}~    */

        "37271627231433234433463713184446Z",
        "37271627231433234433463743481416Z",
        "171314232343Z",
        "231414253546463716273344233335253727Z",
        "2227464715352747Z",
        "1627131627474347Z",
        "13375337Z",
        "1327273535474753Z",
        "13571753Z",
        "53281336Z",
        "135353171757Z",
        "142523142223252626373122Z",
        "3137Z",
        "443533443233353636272132Z",
        "152424555564Z",
        "1757515751111711Z",

// 0x80
        "3731115134435343645357666466Z",
        "521217122131Z",
        "3537Z",
        "171313433122Z",
        "2628565826164656Z",
        "363756571617Z",
        "31382242Z",
        "274731382242Z",

// 0x88
        "372622265647312241314152374713431545Z",
        "1221213232231223511736454556564736474655556666574657Z",
        "474117272141475766576566655454442127Z",
        "37252533Z",
        "4741475766576566655421272454Z",
        "17115134573434143122Z",
        "37311151354454445754Z",
        "1711515717573837Z",

// 0x90
        "344547453414321238471711Z",
        "31334333Z",
        "41433141Z",
        "1113414323135343Z",
        "2123515321114151Z",
        "252323434543254533352444452325432335433545332533Z",
        "1545Z",
        "1565Z",
        "1757515751111711Z",
        "113121244441616441525261Z",
        "37333747475656454535233323141417Z",
        "27353523Z",
        "171337333747475656451545Z",
        "17132515432525473122Z",
        "17123445474534143212Z",
        "171347431747Z",

// 0xA0
        "Z",
        "275111352141Z",
        "532813362242Z",
        "414726272747Z",
        "17262646464444242624132446575344Z",
        "521217125251Z",
        "31343538Z",
        "24334435463737263122314224462244Z",
        "174713434515171322123242Z",
        "1216162727474756525652412141122145363625232523324332Z",
        "27164727143441212112121652415647Z",
        "5644445232242436Z",
        "13535553Z",
        "2545Z",
        "12161627274747565256524121411221262222322434324334433446Z",
        "22422747373241511121Z",

// 0xB0
        "4232323333434243Z",
        "175736325414Z",
        "313721412747Z",
        "173722232427Z",
        "171313434243Z",
        "162727373746434646571318Z",
        "575131371221121313245121Z",
        "3435Z",
        "37271627231433234433463714163515354412223242Z",
        "171137113137315157475545444544545455Z",
        "472716272343351514162314Z",
        "2634342242545446Z",
        "17282838384742434447Z",
        "21412112274724442413121355445556564716274152Z",
        "231414253546463716273344233335253727Z",
        "1737121324273233Z",

// 0xC0
        "171212212141415252571454Z",
        "1117174747565655554444145111Z",
        "1117174747561141415252535655554453444414Z",
        "11175111Z",
        "1817571757584741272222313141Z",
        "1117174711414414Z",
        "373117241124445144572444Z",
        "174747561141415252535655554453444414Z",
        "171151571751Z",
        "1711515717512131Z",
        "1711513457343414Z",
        "27225751312217273151Z",
        "1711515751343411Z",
        "171151571454Z",
        "16122112271621414152525647564727Z",
        "171151571151Z",

// 0xD0
        "171111414152525353444414Z",
        "5241412121121216162727474756Z",
        "37311151Z",
        "27511135Z",
        "373126462242131555531322425355462615Z",
        "11575117Z",
        "5717171157584147Z",
        "5157111313242454Z",
        "5157111731371757Z",
        "51571117313717575768Z",
        "2127475656555544112127474424Z",
        "1117374646454534173734145751Z",
        "111737464645453417373414Z",
        "47562747543421414152525612211627Z",
        "17113236324141525652475636473414Z",
        "5751215112135424122113244417Z",

// 0xE0
        "162714232333273733443746444716252545Z",
        "1627142323332737334437461614444623121242Z",
        "35463746371735151317133333444435Z",
        "17131343Z",
        "272317571718575847432343Z",
        "372716272314332344334637141635153544Z",
        "373325451325172545534557Z",
        "374644333727332327162314253546354435Z",
        "171357535317Z",
        "1713575353172242Z",
        "1713251543252547Z",
        "2723474323431727Z",
        "1713575313355335Z",
        "171347431545Z",
        "37271627231433234433463714164446Z",
        "171347431343Z",

// 0xF0
        "37271627231433234433463713184446Z",
        "3727162723143323443346371614Z",
        "37331353Z",
        "53281336Z",
        "274723431423564743541416271654563238Z",
        "13571753Z",
        "1713474317475847Z",
        "474315451315Z",
        "5753131733375717Z",
        "57531317333757176857Z",
        "2327231327475647555655444424Z",
        "1317173746374546453434145357Z",
        "131717374637454645343414Z",
        "173746373313254544463344Z",
        "13172515242644464433332426373746Z",
        "434723432314142525452517Z"
    };

        /**
         * The platform calls this on the first start and again after a pause, so each call creates
         * a fresh Graph and makes it the current screen.
         */
        public void startApp() {
                display = Display.getDisplay(this);
                graph  = new Graph(this);
                display.setCurrent(graph);
        }

        public void pauseApp() {
        }
        
        public void destroyApp(boolean unconditional) {
                // Reached from keyPressed as well as from the platform, and notifyDestroyed tells
                // the platform the MIDlet has entered the destroyed state.
                notifyDestroyed();
        }


/**
 * Canvas that renders glyphs from the owning MIDlet's InkFnt table. Each PrintInkChar variant
 * decodes the same four-digit strokes and differs only in how it transforms or repeats them.
 */
public static class Graph extends Canvas {

    /**
     * Source of the glyph table and grid size, set once in the constructor.
     */
    private final TestFont mainMIDlet;


    public Graph(TestFont midlet) {
        mainMIDlet = midlet;
        
        repaint();
    }

    public void paint (Graphics g) {

        int i,j;

        // Clears a 128 by 160 area, of which the 16 by 16 table at 8 pixels per cell fills the top
        // 128 by 128, leaving the bottom strip blank.
        g.setColor(0xffffff);
        g.fillRect(0, 0, 128, 160);
        g.setColor(0x000000);

        // Row j holds codes 16j to 16j+15, so code 65 lands at column 1, row 4, which is pixel (8,
        // 32). The scale equals the grid size, so glyphs draw at one pixel per unit, and strokes
        // that use the digit 8 reach the first pixel of the neighbouring cell.
        for(j=0;j<16;j++)
        for(i=0;i<16;i++){
          PrintInkCharN (g,i+j*16, i*mainMIDlet.FSizeX,j*mainMIDlet.FSizeY,mainMIDlet.FSizeX,mainMIDlet.FSizeY); 
          }

    }
  
    /**
     * Any key exits, whatever its code.
     */
    public void keyPressed(int keyCode) {
        mainMIDlet.destroyApp(false);
    }


    /**
     * Walks the glyph string four characters at a time, turning each digit into a grid value by
     * subtracting '0' and scaling it by sX/FSizeX or sY/FSizeY. The multiply happens before the
     * integer divide, so with sX 12 a digit 5 becomes 60/8 = 7 pixels. Sym must be 0 to 255, and
     * the string must hold whole groups of four digits before its 'Z', since 'Z' is checked only
     * at the start of each group.
     */
    public void PrintInkCharN (Graphics g,int Sym, int x, int y, int sX, int sY)
    {
        int i=0;

        while (mainMIDlet.InkFnt[Sym].charAt(i)!='Z'){
            g.drawLine(x+(mainMIDlet.InkFnt[Sym].charAt(i )-'0')*sX/mainMIDlet.FSizeX,
                       y+(mainMIDlet.InkFnt[Sym].charAt(i+1)-'0')*sY/mainMIDlet.FSizeY,
                       x+(mainMIDlet.InkFnt[Sym].charAt(i+2)-'0')*sX/mainMIDlet.FSizeX,
                       y+(mainMIDlet.InkFnt[Sym].charAt(i+3)-'0')*sY/mainMIDlet.FSizeY);
            i+=4;
        }
    }
    
    /**
     * Draws every stroke a second time one pixel to the right, which thickens vertical and
     * diagonal strokes by a pixel while horizontal strokes just grow one pixel longer. The offset
     * is added after scaling, so it stays one pixel at any size.
     */
    public void PrintInkCharB (Graphics g,int Sym, int x, int y, int sX, int sY)
    {
        int i;
        for (i=0; mainMIDlet.InkFnt[Sym].charAt(i)!='Z'; i+=4){
            g.drawLine(x+(mainMIDlet.InkFnt[Sym].charAt(i )-'0')*sX/mainMIDlet.FSizeX,y+(mainMIDlet.InkFnt[Sym].charAt(i+1)-'0')*sY/mainMIDlet.FSizeY,
                       x+(mainMIDlet.InkFnt[Sym].charAt(i+2)-'0')*sX/mainMIDlet.FSizeX,y+(mainMIDlet.InkFnt[Sym].charAt(i+3)-'0')*sY/mainMIDlet.FSizeY);
            g.drawLine(1+x+(mainMIDlet.InkFnt[Sym].charAt(i )-'0')*sX/mainMIDlet.FSizeX,y+(mainMIDlet.InkFnt[Sym].charAt(i+1)-'0')*sY/mainMIDlet.FSizeY,
                       1+x+(mainMIDlet.InkFnt[Sym].charAt(i+2)-'0')*sX/mainMIDlet.FSizeX,y+(mainMIDlet.InkFnt[Sym].charAt(i+3)-'0')*sY/mainMIDlet.FSizeY);
        }
    }

    public void PrintInkCharA (Graphics g,int Sym, int x, int y, int sX, int sY)
    {
        int i;

        // k1/k2 is a 10/7 factor applied to each coordinate separately, with each product
        // truncated on its own.
        int k1=10,k2=7;
        int xx1,yy1,xx2,yy2;
        int Dx1,Dy1,Dx2,Dy2;

        for (i=0; mainMIDlet.InkFnt[Sym].charAt(i)!='Z'; i+=4){
            Dx1=mainMIDlet.InkFnt[Sym].charAt(i  )-'0';
            Dy1=mainMIDlet.InkFnt[Sym].charAt(i+1)-'0';
            Dx2=mainMIDlet.InkFnt[Sym].charAt(i+2)-'0';
            Dy2=mainMIDlet.InkFnt[Sym].charAt(i+3)-'0';

            // Maps grid point (Dx, Dy) to (Dx-Dy, Dx+Dy) times 10/7, a 45-degree turn enlarged
            // about twice. Point (3,1) gives 30/7=4 and 10/7=1, so xx=3 and yy=5. Point (1,7)
            // gives xx=1-10=-9, so glyphs reach left of x and extend well below y.
            xx1=Dx1*k1/k2-Dy1*k1/k2;  
            xx2=Dx2*k1/k2-Dy2*k1/k2;  
            yy1=Dx1*k1/k2+Dy1*k1/k2;  
            yy2=Dx2*k1/k2+Dy2*k1/k2;  

            g.drawLine(x+xx1*sX/mainMIDlet.FSizeX,y+yy1*sY/mainMIDlet.FSizeY,x+xx2*sX/mainMIDlet.FSizeX,y+yy2*sY/mainMIDlet.FSizeY);
        }
    }

    /**
     * Slants the glyph by moving stroke ends one grid unit sideways according to their row, so the
     * top leans right and the bottom leans left. The shift is added before scaling, so at sX 16 it
     * becomes 2 pixels.
     */
    public void PrintInkCharI (Graphics g,int Sym, int x, int y, int sX, int sY)
    {
        int i;

        // With FSizeX at 8, middleRow is 4. Rows 0 to 2 shift right, rows 6 and above shift left,
        // and rows 3 to 5 stay in place.
        int middleRow=mainMIDlet.FSizeX/2;
        int Dx1,Dy1,Dx2,Dy2;

        for (i=0; mainMIDlet.InkFnt[Sym].charAt(i)!='Z'; i+=4){
            Dx1=mainMIDlet.InkFnt[Sym].charAt(i  )-'0';
            Dy1=mainMIDlet.InkFnt[Sym].charAt(i+1)-'0';
            Dx2=mainMIDlet.InkFnt[Sym].charAt(i+2)-'0';
            Dy2=mainMIDlet.InkFnt[Sym].charAt(i+3)-'0';

            // Each endpoint is judged by its own row, so a stroke running from row 1 to row 7 has
            // its two ends moved in opposite directions and tilts by two units.
            if (Dy1<middleRow-1)Dx1+=1;
            if (Dy2<middleRow-1)Dx2+=1;
            if (Dy1>middleRow+1)Dx1-=1;
            if (Dy2>middleRow+1)Dx2-=1;

            g.drawLine(x+Dx1*sX/mainMIDlet.FSizeX,y+Dy1*sY/mainMIDlet.FSizeY,x+Dx2*sX/mainMIDlet.FSizeX,y+Dy2*sY/mainMIDlet.FSizeY);
        }
    }

    /**
     * Places character i at x + i*sX, so the advance equals the scale and glyph cells abut. Each
     * char is used directly as the table index, so only codes 0 to 255 are valid.
     */
    public void PrintInkLineN (Graphics g, String s, int x, int y, int sX, int sY)
    {
        int i;
        for (i=0; i<s.length(); i++){
            PrintInkCharN (g,s.charAt(i), i*sX+x, y, sX, sY);
        }
    }
    /**
     * Same layout as PrintInkLineN but with the doubled strokes, which can reach one pixel into
     * the next cell.
     */
    public void PrintInkLineB (Graphics g, String s, int x, int y, int sX, int sY)
    {
        int i;
        for (i=0; i<s.length(); i++){
            PrintInkCharB (g,s.charAt(i), i*sX+x, y, sX, sY);
        }
    }
    /**
     * Same layout with slanted glyphs, whose shifted top and bottom rows can overlap their
     * neighbours by one grid unit.
     */
    public void PrintInkLineI (Graphics g, String s, int x, int y, int sX, int sY)
    {
        int i;
        for (i=0; i<s.length(); i++){
            PrintInkCharI (g,s.charAt(i), i*sX+x, y, sX, sY);
        }
    }
    /**
     * Steps both x and y by the cell size, so the string runs diagonally down and to the right, in
     * the same direction as the 45-degree turn each glyph gets.
     */
    public void PrintInkLineA (Graphics g, String s, int x, int y, int sX, int sY)
    {
        int i;
        for (i=0; i<s.length(); i++){
            PrintInkCharA (g,s.charAt(i), i*sX+x, i*sY+y, sX, sY);
        }
    }


    }

}
