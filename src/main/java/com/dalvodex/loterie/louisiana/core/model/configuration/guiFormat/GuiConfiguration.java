/*
 * Holds the whole interface configuration: versioning, descriptive strings, lists of lobby games,
 * fast-play games, manual-pick screens, pages, winning numbers, onboarding and how-to-play pages,
 * promos, and extra colours. The lists start empty and are handed out by reference. The lookup
 * methods scan them in order and return the first entry whose id matches, or null.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class is the Core Model for the structure "GuiConfiguration"
 */
public class GuiConfiguration implements Serializable {

    /**
     * A fixed id, so serialized configurations written with it stay readable after compatible
     * changes. Changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3209889919552527932L;

    /**
     * Gson reads the JSON key "versioning" into mVersioning. The class has a getter for it but no
     * setter.
     */
    @SerializedName("versioning")
    private Versioning mVersioning;
    private String description;
    private String version;
    private String navigationTitle;
    private String presentationStyle;
    /**
     * Every list starts empty, so its getter returns a usable list until a setter assigns null.
     * extraColors has no initializer and stays null until set.
     */
    private ArrayList<LobbyGame> lobbyGames = new ArrayList<>();
    private ArrayList<FastPlayGame> fastPlayGames = new ArrayList<>();
    private ArrayList<ManualPickGameScreen> manualPickGameScreens = new ArrayList<>();
    private ArrayList<Page> pages = new ArrayList<>();
    private ArrayList<WinningNumber> winningNumbers = new ArrayList<>();
    private ArrayList<OnBoardPage> onboarding = new ArrayList<>();
    private ArrayList<HowToPlayInfoPage> howtoplayinfo = new ArrayList<>();
    private ExtraColors extraColors;
    private ArrayList<Promo> promos = new ArrayList<>();



    public Versioning getVersioning() {
        return mVersioning;
    }


    public ArrayList<Promo> getPromos() {
        return promos;
    }

    public void setPromos(ArrayList<Promo> promos) {
        this.promos = promos;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Parses on every call: "4" gives 4, while null or "4.1" prints the NumberFormatException and
     * gives 0, so 0 also means unset or malformed.
     */
    public int getVersion() {
        int result = 0;
        try {
            result = Integer.parseInt(version);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNavigationTitle() {
        return navigationTitle;
    }

    public void setNavigationTitle(String navigationTitle) {
        this.navigationTitle = navigationTitle;
    }

    public String getPresentationStyle() {
        return presentationStyle;
    }

    public void setPresentationStyle(String presentationStyle) {
        this.presentationStyle = presentationStyle;
    }

    public ArrayList<LobbyGame> getLobbyGames() {
        return lobbyGames;
    }

    public void setLobbyGames(ArrayList<LobbyGame> lobbyGames) {
        this.lobbyGames = lobbyGames;
    }

    public ArrayList<FastPlayGame> getFastPlayGames() {
        return fastPlayGames;
    }

    public void setFastPlayGames(ArrayList<FastPlayGame> fastPlayGames) {
        this.fastPlayGames = fastPlayGames;
    }

    public ArrayList<ManualPickGameScreen> getManualPickGameScreens() {
        return manualPickGameScreens;
    }

    public void setManualPickGameScreens(ArrayList<ManualPickGameScreen> manualPickGameScreens) {
        this.manualPickGameScreens = manualPickGameScreens;
    }

    public ArrayList<Page> getPages() {
        return pages;
    }

    public void setPages(ArrayList<Page> pages) {
        this.pages = pages;
    }

    public ArrayList<WinningNumber> getWinningNumbers() {
        return winningNumbers;
    }

    public void setWinningNumbers(ArrayList<WinningNumber> winningNumbers) {
        this.winningNumbers = winningNumbers;
    }

    /**
     * Tolerates a null list and skips null entries, returning the first winning-number entry whose
     * game id matches, or null.
     */
    public WinningNumber getWinningNumberByGameId(int id) {
        WinningNumber winningNumber = null;
        if (this.winningNumbers != null) {
            for (WinningNumber wN : this.winningNumbers) {
                if (wN != null) {
                    if (wN.getGameId() == id) {
                        winningNumber = wN;
                        break;
                    }
                }
            }
        }
        return winningNumber;
    }

    /**
     * Needs a non-null manualPickGameScreens list. An empty list returns null at once, and
     * duplicate ids resolve to the earliest screen.
     */
    public ManualPickGameScreen getManualPickGameScreenByGameId(int gameId) {
        ManualPickGameScreen manualPickGameScreen = null;
        if (!this.manualPickGameScreens.isEmpty()) {
            for (ManualPickGameScreen game : this.manualPickGameScreens) {
                if (game.getGameId() == gameId) {
                    manualPickGameScreen = game;
                    break;
                }
            }
        }
        return manualPickGameScreen;
    }

    /**
     * Iterates lobbyGames with no null check, so the list must be non-null. With duplicate ids the
     * first game in the list is returned.
     */
    public LobbyGame getLobbyGameByGameId(int lobbyGameId) {
        LobbyGame lobbyGame = null;
        for (LobbyGame game : this.lobbyGames) {
            if (game.getLobbyGameId() == lobbyGameId) {
                lobbyGame = game;
                break;
            }
        }
        return lobbyGame;
    }

    public ArrayList<OnBoardPage> getOnboarding() {
        return onboarding;
    }

    public void setOnboarding(ArrayList<OnBoardPage> onboarding) {
        this.onboarding = onboarding;
    }

    public ExtraColors getExtraColors() {
        return extraColors;
    }

    public void setExtraColors(ExtraColors extraColors) {
        this.extraColors = extraColors;
    }

}
