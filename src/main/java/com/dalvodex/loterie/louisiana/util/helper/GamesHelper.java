package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.GameType;

public class GamesHelper {


    /**
     * Codes outside the seven listed fall back to GameType.GAME. This mirrors
     * getGameCodeByGameType for those seven.
     */
    public static GameType getGameTypeByGameCode(int gameCode) {
        GameType gameType;
        switch (gameCode) {
            case 2138:
                gameType = GameType.PICK_3;
                break;
            case 2139:
                gameType = GameType.PICK_4;
                break;
            case 2201:
                gameType = GameType.PICK_5;
                break;
            case 5170:
                gameType = GameType.EASY_5;
                break;
            case 5171:
                gameType = GameType.LOTO;
                break;
            case 5172:
                gameType = GameType.POWERBALL;
                break;
            case 5189:
                gameType = GameType.MEGA_MILLIONS;
                break;
            default:
                gameType = GameType.GAME;
                break;
        }
        return gameType;
    }

    /**
     * The string resources chosen here do not follow the GameType names. For example, 5170 maps to
     * EASY_5 but shows R.string.loto, and 2139 and 2201 share one name. Unknown codes give
     * R.string.empty.
     */
    public static String getGameNameByGameCode(Context context, int gameCode) {
        String name;
        switch (gameCode) {
            case 5170:
                name = context.getString(R.string.loto);
                break;
            case 5171:
                name = context.getString(R.string.loto3);
                break;
            case 2138:
                name = context.getString(R.string.racha);
                break;
            case 2139:
                name = context.getString(R.string.polla_boleto);
                break;
            case 2201:
                name = context.getString(R.string.polla_boleto);
                break;
            case 5172:
                name = context.getString(R.string.quatro);
                break;
            case 5189:
                name = context.getString(R.string.loto);
                break;
            default:
                name = context.getString(R.string.empty);
                break;
        }

        return name;
    }


    /**
     * The inverse of getGameTypeByGameCode for the seven listed types. Any other type, including
     * GAME, returns 99999, which getGameTypeByGameCode maps back to GAME.
     */
    public static int getGameCodeByGameType(GameType gameType) {
        int gameCode;
        switch (gameType) {
            case PICK_3:
                gameCode = 2138;
                break;
            case PICK_4:
                gameCode = 2139;
                break;
            case PICK_5:
                gameCode = 2201;
                break;
            case EASY_5:
                gameCode = 5170;
                break;
            case LOTO:
                gameCode = 5171; // Loto3
                break;
            case POWERBALL:
                gameCode = 5172; // Quatro
                break;
            case MEGA_MILLIONS:
                gameCode = 5189; // Loto
                break;
            default:
                gameCode = 99999;
                break;
        }

        return gameCode;
    }

}
