/*
 * Translates between integer game codes from Statics, the GameType enum and display names from
 * string resources. The seven codes are compile-time constants used as case labels, so they are
 * distinct. For each of them, getGameCodeByGameType(getGameTypeByGameCode(code)) gives the code
 * back. Any other input falls to a default: GameType.GAME, the empty string resource, or
 * Statics.GAME in the reverse direction.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.GameType;
import com.dalvodex.loterie.louisiana.core.util.Statics;

public class GamesHelper {


    /**
     * Unknown codes do not fail; they collapse to GameType.GAME, so their original code cannot be
     * recovered from the result.
     */
    public static GameType getGameTypeByGameCode(int gameCode) {
        GameType gameType;
        switch (gameCode) {
            case Statics.PICK_3:
                gameType = GameType.PICK_3;
                break;
            case Statics.PICK_4:
                gameType = GameType.PICK_4;
                break;
            case Statics.PICK_5:
                gameType = GameType.PICK_5;
                break;
            case Statics.EASY_5:
                gameType = GameType.EASY_5;
                break;
            case Statics.LOTO:
                gameType = GameType.LOTO;
                break;
            case Statics.POWERBALL:
                gameType = GameType.POWERBALL;
                break;
            case Statics.MEGA_MILLIONS:
                gameType = GameType.MEGA_MILLIONS;
                break;
            default:
                gameType = GameType.GAME;
                break;
        }
        return gameType;
    }

    /**
     * Several codes share a resource: EASY_5 and MEGA_MILLIONS both give R.string.loto, and PICK_4
     * and PICK_5 both give R.string.polla_boleto, so a name cannot be mapped back to a single
     * code.
     */
    public static String getGameNameByGameCode(Context context, int gameCode) {
        String name;
        switch (gameCode) {
            case Statics.EASY_5:
                name = context.getString(R.string.loto);
                break;
            case Statics.LOTO:
                name = context.getString(R.string.loto3);
                break;
            case Statics.PICK_3:
                name = context.getString(R.string.racha);
                break;
            case Statics.PICK_4:
                name = context.getString(R.string.polla_boleto);
                break;
            case Statics.PICK_5:
                name = context.getString(R.string.polla_boleto);
                break;
            case Statics.POWERBALL:
                name = context.getString(R.string.quatro);
                break;
            case Statics.MEGA_MILLIONS:
                name = context.getString(R.string.loto);
                break;
            default:
                // Codes outside the seven give the empty string resource rather than null.
                name = context.getString(R.string.empty);
                break;
        }

        return name;
    }


    /**
     * Switching on a null gameType throws NullPointerException before any case is checked; GAME
     * and any enum value not listed map to Statics.GAME.
     */
    public static int getGameCodeByGameType(GameType gameType) {
        int gameCode;
        switch (gameType) {
            case PICK_3:
                gameCode = Statics.PICK_3;
                break;
            case PICK_4:
                gameCode = Statics.PICK_4;
                break;
            case PICK_5:
                gameCode = Statics.PICK_5;
                break;
            case EASY_5:
                gameCode = Statics.EASY_5;
                break;
            case LOTO:
                gameCode = Statics.LOTO; // Loto3
                break;
            case POWERBALL:
                gameCode = Statics.POWERBALL; // Quatro
                break;
            case MEGA_MILLIONS:
                gameCode = Statics.MEGA_MILLIONS; // Loto
                break;
            default:
                gameCode = Statics.GAME;
                break;
        }

        return gameCode;
    }

}
