/*
 * Turns palette choices into resolved color ints through the Context given at construction.
 * colorScheme draws one of fifteen color resources at random, and Notecolor maps a fixed set of
 * color names to their resources. Both resolve through ContextCompat.getColor, so the Context must
 * stay usable for as long as this object is called.
 */
package com.a.v.e.eva.Features;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.a.v.e.eva.R;

import java.util.Random;

public class SamanthaColors {
    /**
     * Context passed to every ContextCompat.getColor call below.
     */
    Context Scontext;
    public SamanthaColors(Context Scontext){
        this.Scontext = Scontext;
    }

    //Pick a random color from the palette
    public int colorScheme(){
        Random random = new Random();
        // nextInt(15) yields 0 to 14 inclusive, one value per case below, so each of the fifteen
        // listed colors is equally likely; for example a draw of 6 resolves N_Red.
        int rand = random.nextInt(15);
        int use = 0;
        switch (rand){
            case 0:{
                use = ContextCompat.getColor(Scontext, R.color.primary);
                break;
            }
            case 1:{
                use = ContextCompat.getColor(Scontext, R.color.N_Blue);
                break;
            }
            case 2:{
                use = ContextCompat.getColor(Scontext, R.color.N_Teal);
                break;
            }
            case 3:{
                use = ContextCompat.getColor(Scontext, R.color.PaleGreen);
                break;
            }
            case 4:{
                use = ContextCompat.getColor(Scontext, R.color.Pink);
                break;
            }
            case 5:{
                use = ContextCompat.getColor(Scontext, R.color.Magenta);
                break;
            }
            case 6:{
                use = ContextCompat.getColor(Scontext, R.color.N_Red);
                break;
            }
            case 7:{
                use = ContextCompat.getColor(Scontext, R.color.N_Yellow);
                break;
            }
            case 8:{
                use = ContextCompat.getColor(Scontext, R.color.IndianRed);
                break;
            }
            case 9:{
                use = ContextCompat.getColor(Scontext, R.color.N_Green);
                break;
            }
            case 10:{
                use = ContextCompat.getColor(Scontext, R.color.N_Orange);
                break;
            }
            case 11:{
                use = ContextCompat.getColor(Scontext, R.color.DarkTurquoise);
                break;
            }
            case 12:{
                use = ContextCompat.getColor(Scontext, R.color.Teal);
                break;
            }
            case 13:{
                use = ContextCompat.getColor(Scontext, R.color.LightSeaGreen);
                break;
            }
            case 14:{
                use = ContextCompat.getColor(Scontext, R.color.FireBrick);
                break;
            }
            default:{
                use = ContextCompat.getColor(Scontext, R.color.accent);
                break;
            }
        }
        return use;
    }

    /**
     * Resolves a note color by exact, case-sensitive name match. For example "N_Blue" gives the
     * N_Blue resource, while "n_blue" or any unlisted name falls through every branch and returns
     * 0. A null argument throws NullPointerException at the first equals call.
     */
    public int Notecolor(String s_color){
        // Stays 0 when no branch matches, so callers get 0 rather than a resolved color for
        // unknown names.
        int N_color = 0;
        if (s_color.equals("white")){
            N_color = ContextCompat.getColor(Scontext, R.color.white);
        }
        else if (s_color.equals("N_Teal")){
            N_color = ContextCompat.getColor(Scontext, R.color.N_Teal);
        }
        else if (s_color.equals("N_Blue")){
            N_color = ContextCompat.getColor(Scontext, R.color.N_Blue);
        }
        else if (s_color.equals("N_Green")){
            N_color = ContextCompat.getColor(Scontext, R.color.N_Green);
        }
        else if (s_color.equals("N_Yellow")){
            N_color = ContextCompat.getColor(Scontext, R.color.N_Yellow);
        }
        else if (s_color.equals("N_Red")){
            N_color = ContextCompat.getColor(Scontext, R.color.N_Red);
        }
        else if (s_color.equals("N_Gray")){
            N_color = ContextCompat.getColor(Scontext, R.color.N_Gray);
        }
        else if (s_color.equals("N_Orange")){
            N_color = ContextCompat.getColor(Scontext, R.color.N_Orange);
        }
        return N_color;
    }
}
