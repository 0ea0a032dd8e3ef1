package com.tellelia.wordriot;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import java.util.Random;

public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State
        implements GestureDetector.GestureListener {

    // tile set-ups
    private TextureRegion _imgA, _imgB, _imgC, _imgD, _imgE, _imgF, _imgG, _imgH, _imgI, _imgJ, _imgK, _imgL, _imgM,
            _imgN, _imgO, _imgP, _imgQ, _imgR, _imgS, _imgT, _imgU, _imgV, _imgW, _imgX, _imgY, _imgZ;
    /**
     * These are the four backgrounds getTiles rotates through; it reads them as they are when it
     * runs.
     */
    private String tileA;
    private String tileB;
    private String tileC;
    private String tileD;

    // Each letter gets the next of the four tile backgrounds in turn, starting from a random one
    public void getTiles(){
        // This stores the parent's manager in a static field, so every instance sees the one set
        // by the latest getTiles call.
        assetManager = _parent.getAssetManager();
        // A new Random is made on each call, so calling getTiles again can move every letter to a
        // different background.
        rnd = new java.util.Random();
        // nextInt(4) gives 0 to 3, so the start is 1 to 4. For example, a start of 3 puts A on
        // tileC, B on tileD, C on tileA and D on tileB.
        tmpInt = rnd.nextInt(4) + 1;
            if (tmpInt == 1) {
                // The third argument is fixed per letter and stays the same whichever of the four
                // backgrounds is chosen.
                _imgA = fetchTile(tileA,"A","1");

            }
            else if (tmpInt == 2) {
                _imgA = fetchTile(tileB,"A","1");
            }
            else if( tmpInt ==3){
                _imgA = fetchTile(tileC,"A","1");
            }
            else if( tmpInt ==4){
                _imgA = fetchTile(tileD,"A","1");
            }
        // Wrapping 4 back to 1 keeps the cursor in 1..4, so exactly one branch below always
        // assigns the next letter.
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //B
        if (tmpInt == 1) {
            _imgB = fetchTile(tileA,"B","3");

        }
        else if (tmpInt == 2) {
            _imgB = fetchTile(tileB,"B","3");
        }
        else if( tmpInt ==3){
            _imgB = fetchTile(tileC,"B","3");
        }
        else if( tmpInt ==4){
            _imgB = fetchTile(tileD,"B","3");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //C
        if (tmpInt == 1) {
            _imgC = fetchTile(tileA,"C","3");

        }
        else if (tmpInt == 2) {
            _imgC = fetchTile(tileB,"C","3");
        }
        else if( tmpInt ==3){
            _imgC = fetchTile(tileC,"C","3");
        }
        else if( tmpInt ==4){
            _imgC = fetchTile(tileD,"C","3");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //D
        if (tmpInt == 1) {
            _imgD = fetchTile(tileA,"D","2");

        }
        else if (tmpInt == 2) {
            _imgD = fetchTile(tileB,"D","2");
        }
        else if( tmpInt ==3){
            _imgD = fetchTile(tileC,"D","2");
        }
        else if( tmpInt ==4){
            _imgD = fetchTile(tileD,"D","2");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //E
        if (tmpInt == 1) {
            _imgE = fetchTile(tileA,"E","1");

        }
        else if (tmpInt == 2) {
            _imgE = fetchTile(tileB,"E","1");
        }
        else if( tmpInt ==3){
            _imgE = fetchTile(tileC,"E","1");
        }
        else if( tmpInt ==4){
            _imgE = fetchTile(tileD,"E","1");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //F
        if (tmpInt == 1) {
            _imgF = fetchTile(tileA,"F","4");

        }
        else if (tmpInt == 2) {
            _imgF = fetchTile(tileB,"F","4");
        }
        else if( tmpInt ==3){
            _imgF = fetchTile(tileC,"F","4");
        }
        else if( tmpInt ==4){
            _imgF = fetchTile(tileD,"F","4");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //G
        if (tmpInt == 1) {
            _imgG = fetchTile(tileA,"G","2");

        }
        else if (tmpInt == 2) {
            _imgG = fetchTile(tileB,"G","2");
        }
        else if( tmpInt ==3){
            _imgG = fetchTile(tileC,"G","2");
        }
        else if( tmpInt ==4){
            _imgG = fetchTile(tileD,"G","2");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //H
        if (tmpInt == 1) {
            _imgH = fetchTile(tileA,"H","4");

        }
        else if (tmpInt == 2) {
            _imgH = fetchTile(tileB,"H","4");
        }
        else if( tmpInt ==3){
            _imgH = fetchTile(tileC,"H","4");
        }
        else if( tmpInt ==4){
            _imgH = fetchTile(tileD,"H","4");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //I
        if (tmpInt == 1) {
            _imgI = fetchTile(tileA,"I","1");

        }
        else if (tmpInt == 2) {
            _imgI = fetchTile(tileB,"I","1");
        }
        else if( tmpInt ==3){
            _imgI = fetchTile(tileC,"I","1");
        }
        else if( tmpInt ==4){
            _imgI = fetchTile(tileD,"I","1");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //J
        if (tmpInt == 1) {
            _imgJ = fetchTile(tileA,"J","8");

        }
        else if (tmpInt == 2) {
            _imgJ = fetchTile(tileB,"J","8");
        }
        else if( tmpInt ==3){
            _imgJ = fetchTile(tileC,"J","8");
        }
        else if( tmpInt ==4){
            _imgJ = fetchTile(tileD,"J","8");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //K
        if (tmpInt == 1) {
            _imgK = fetchTile(tileA,"K","5");

        }
        else if (tmpInt == 2) {
            _imgK = fetchTile(tileB,"K","5");
        }
        else if( tmpInt ==3){
            _imgK = fetchTile(tileC,"K","5");
        }
        else if( tmpInt ==4){
            _imgK = fetchTile(tileD,"K","5");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //L
        if (tmpInt == 1) {
            _imgL = fetchTile(tileA,"L","1");

        }
        else if (tmpInt == 2) {
            _imgL = fetchTile(tileB,"L","1");
        }
        else if( tmpInt ==3){
            _imgL = fetchTile(tileC,"L","1");
        }
        else if( tmpInt ==4){
            _imgL = fetchTile(tileD,"L","1");
        }
        //M
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgM = fetchTile(tileA,"M","3");

        }
        else if (tmpInt == 2) {
            _imgM = fetchTile(tileB,"M","3");
        }
        else if( tmpInt ==3){
            _imgM = fetchTile(tileC,"M","3");
        }
        else if( tmpInt ==4){
            _imgM = fetchTile(tileD,"M","3");
        }
        //N
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgN = fetchTile(tileA,"N","1");

        }
        else if (tmpInt == 2) {
            _imgN = fetchTile(tileB,"N","1");
        }
        else if( tmpInt ==3){
            _imgN = fetchTile(tileC,"N","1");
        }
        else if( tmpInt ==4){
            _imgN = fetchTile(tileD,"N","1");
        }
        //O
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgO = fetchTile(tileA,"O","1");

        }
        else if (tmpInt == 2) {
            _imgO = fetchTile(tileB,"O","1");
        }
        else if( tmpInt ==3){
            _imgO = fetchTile(tileC,"O","1");
        }
        else if( tmpInt ==4){
            _imgO = fetchTile(tileD,"O","1");
        }
        //P
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgP = fetchTile(tileA,"P","3");

        }
        else if (tmpInt == 2) {
            _imgP = fetchTile(tileB,"P","3");
        }
        else if( tmpInt ==3){
            _imgP = fetchTile(tileC,"P","3");
        }
        else if( tmpInt ==4){
            _imgP = fetchTile(tileD,"P","3");
        }
        //Q
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgQ = fetchTile(tileA,"Q","10");

        }
        else if (tmpInt == 2) {
            _imgQ = fetchTile(tileB,"Q","10");
        }
        else if( tmpInt ==3){
            _imgQ = fetchTile(tileC,"Q","10");
        }
        else if( tmpInt ==4){
            _imgQ = fetchTile(tileD,"Q","10");
        }
        //R
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgR = fetchTile(tileA,"R","1");

        }
        else if (tmpInt == 2) {
            _imgR = fetchTile(tileB,"R","1");
        }
        else if( tmpInt ==3){
            _imgR = fetchTile(tileC,"R","1");
        }
        else if( tmpInt ==4){
            _imgR = fetchTile(tileD,"R","1");
        }
        //S
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgS = fetchTile(tileA,"S","1");

        }
        else if (tmpInt == 2) {
            _imgS = fetchTile(tileB,"S","1");
        }
        else if( tmpInt ==3){
            _imgS = fetchTile(tileC,"S","1");
        }
        else if( tmpInt ==4){
            _imgS = fetchTile(tileD,"S","1");
        }
        //T
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgT = fetchTile(tileA,"T","1");

        }
        else if (tmpInt == 2) {
            _imgT = fetchTile(tileB,"T","1");
        }
        else if( tmpInt ==3){
            _imgT = fetchTile(tileC,"T","1");
        }
        else if( tmpInt ==4){
            _imgT = fetchTile(tileD,"T","1");
        }
        //U
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgU = fetchTile(tileA,"U","1");

        }
        else if (tmpInt == 2) {
            _imgU = fetchTile(tileB,"U","1");
        }
        else if( tmpInt ==3){
            _imgU = fetchTile(tileC,"U","1");
        }
        else if( tmpInt ==4){
            _imgU = fetchTile(tileD,"U","1");
        }
        //V
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgV = fetchTile(tileA,"V","4");

        }
        else if (tmpInt == 2) {
            _imgV = fetchTile(tileB,"V","4");
        }
        else if( tmpInt ==3){
            _imgV = fetchTile(tileC,"V","4");
        }
        else if( tmpInt ==4){
            _imgV = fetchTile(tileD,"V","4");
        }
        //W
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgW = fetchTile(tileA,"W","4");

        }
        else if (tmpInt == 2) {
            _imgW = fetchTile(tileB,"W","4");
        }
        else if( tmpInt ==3){
            _imgW = fetchTile(tileC,"W","4");
        }
        else if( tmpInt ==4){
            _imgW = fetchTile(tileD,"W","4");
        }
        //X
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgX = fetchTile(tileA,"X","8");

        }
        else if (tmpInt == 2) {
            _imgX = fetchTile(tileB,"X","8");
        }
        else if( tmpInt ==3){
            _imgX = fetchTile(tileC,"X","8");
        }
        else if( tmpInt ==4){
            _imgX = fetchTile(tileD,"X","8");
        }
        //Y
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgY = fetchTile(tileA,"Y","4");

        }
        else if (tmpInt == 2) {
            _imgY = fetchTile(tileB,"Y","4");
        }
        else if( tmpInt ==3){
            _imgY = fetchTile(tileC,"Y","4");
        }
        else if( tmpInt ==4){
            _imgY = fetchTile(tileD,"Y","4");
        }
        //Z
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        // Z is 25 steps after A, and 25 mod 4 is 1, so Z always gets the background that follows
        // A's. With a start of 3, A is on tileC and Z is on tileD.
        if (tmpInt == 1) {
            _imgZ = fetchTile(tileA,"Z","10");

        }
        else if (tmpInt == 2) {
            _imgZ = fetchTile(tileB,"Z","10");
        }
        else if( tmpInt ==3){
            _imgZ = fetchTile(tileC,"Z","10");
        }
        else if( tmpInt ==4){
            _imgZ = fetchTile(tileD,"Z","10");
        }
    }

// board
    public static Board _board;
    /**
     * This is the rotation cursor for getTiles; when getTiles returns it holds the position used
     * for Z.
     */
    private int tmpInt;

    // Returns the 8x8 board as letter numbers (A = 1 ... Z = 26), indexed [row][column]
    public int[][] getCurrentBoard(){
        int xc = 0; // x column
        int yr = 0; // y row
        int xt = 0;// x total
        int yt = 0; // y total
        int z = 0;
        int array[] = {8, 8};
        // This builds a zero-filled int[8][8]; the size is fixed at 8 and is not read from _board.
        int[][] newBoard = (int[][]) java.lang.reflect.Array.newInstance(int.class, array);
        xt = 8;
        yt = 8;
        for (yr = 0; yr < yt; yr++) {
            for (xc = 0; xc < xt; xc++) {
                // getSquare takes column then row, while the result is indexed row then column;
                // changing either order transposes the board.
                Square.Type v = _board.getSquare(xc, yr).getType();
                if (v == Square.Type.A) {
                    z = 1;
                }
                if (v == Square.Type.B) {
                    z = 2;
                }
                if (v == Square.Type.C) {
                    z = 3;
                }
                if (v == Square.Type.D) {
                    z = 4;
                }
                if (v == Square.Type.E) {
                    z = 5;
                }
                if (v == Square.Type.F) {
                    z = 6;
                }
                if (v == Square.Type.G) {
                    z = 7;
                }
                if (v == Square.Type.H) {
                    z = 8;
                }
                if (v == Square.Type.I) {
                    z = 9;
                }
                if (v == Square.Type.J) {
                    z = 10;
                }
                if (v == Square.Type.K) {
                    z = 11;
                }
                if (v == Square.Type.L) {
                    z = 12;
                }
                if (v == Square.Type.M) {
                    z = 13;
                }
                if (v == Square.Type.N) {
                    z = 14;
                }
                if (v == Square.Type.O) {
                    z = 15;
                }
                if (v == Square.Type.P) {
                    z = 16;
                }
                if (v == Square.Type.Q) {
                    z = 17;
                }
                if (v == Square.Type.R) {
                    z = 18;
                }
                if (v == Square.Type.S) {
                    z = 19;
                }
                if (v == Square.Type.T) {
                    z = 20;
                }
                if (v == Square.Type.U) {
                    z = 21;
                }
                if (v == Square.Type.V) {
                    z = 22;
                }
                if (v == Square.Type.W) {
                    z = 23;
                }
                if (v == Square.Type.X) {
                    z = 24;
                }
                if (v == Square.Type.Y) {
                    z = 25;
                }
                if (v == Square.Type.Z) {
                    z = 26;
                }
                newBoard[yr][xc] =z;
            }
        }
        return newBoard;
    }


    private Random rnd;

// sound
    public static AssetManager assetManager ;
    /**
     * This is static, so muting applies to every instance at once.
     */
    public static boolean soundOff = false;
    public static float soundVolume ;
    private Sound _bombSFX;
    /**
     * Only st == 1 has an effect, and only while soundOff is false; all other values do nothing.
     */
    public void wordCheck(int st){
                if(st==1) {
                    if (soundOff==false ) {
                        // This uses the shared static volume, so a change made anywhere takes
                        // effect on the next play.
                        _bombSFX.play(soundVolume);
                      }
        }
    }


// game states
    public enum State {
        Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems,
        DisappearingBoard, TimeFinished, ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog,LetterSwitching
    }

}
