/*
 * Builds the default filter objects for two lists. The ticket filter holds game types, statuses
 * and a date range, and the transaction filter holds transaction types and the same kind of range.
 * Both ranges run from two days before now up to now, with each end taken from a separate clock
 * read in getDate. Choice lists come from string-array resources and, for games, from the lobby
 * games in the GUI configuration.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.game.ETicketFilter;
import com.dalvodex.loterie.louisiana.core.model.game.GameTypeFilter;
import com.dalvodex.loterie.louisiana.core.model.game.StatusFilter;
import com.dalvodex.loterie.louisiana.core.model.game.TransactionFilter;
import com.dalvodex.loterie.louisiana.core.model.game.TransactionTypeFilter;
import com.dalvodex.loterie.louisiana.util.comparator.GameTypeFilterComparator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class FiltersHelper {


    /**
     * Days added to today for the start of the default range; the value is negative so the start
     * lies in the past.
     */
    private static final int PREVIOUS_DAYS = -2;

    public static ETicketFilter initializeEticketFilter(Context context, GUIFormat guiFormat) {
        ETicketFilter eTicketFilter = new ETicketFilter();

        ArrayList<GameTypeFilter> gameTypeFilters = new ArrayList<GameTypeFilter>();

        for (LobbyGame lobbyGame : guiFormat.getGuiConfiguration().getLobbyGames()) {
            if (lobbyGame != null) {
                gameTypeFilters.add(new GameTypeFilter(lobbyGame.getLobbyGameName(), String.valueOf(lobbyGame.getLobbyGameId()), lobbyGame.getLobbyGameImageURL(), false));
            }
        }

        // Sorting happens before the catch-all entry is added, so that entry, with id "0" and
        // selected, always sits last whatever the comparator does.
        Collections.sort(gameTypeFilters, new GameTypeFilterComparator());

        gameTypeFilters.add(new GameTypeFilter(context.getString(R.string.all_en), "0", "", true));

        String[] status = context.getResources().getStringArray(R.array.status_filters);

        ArrayList<StatusFilter> statusFilters = new ArrayList<>();
        for (String item : status) {
            // Every status starts unselected, one entry per array item, with duplicates kept.
            statusFilters.add(new StatusFilter(item, false));
        }

        eTicketFilter.setToDate(getDate(false));
        eTicketFilter.setFromDate(getDate(true));
        eTicketFilter.setAllTicketsSelected(true);
        eTicketFilter.setGameTypes(gameTypeFilters);
        eTicketFilter.setStatuses(statusFilters);


        return eTicketFilter;
    }

    public static TransactionFilter initializeTransactionFilter(Context context) {
        TransactionFilter transactionFilter = new TransactionFilter();

        String[] types = context.getResources().getStringArray(R.array.transaction_type_filters);
        ArrayList<TransactionTypeFilter> transactionTypeFilters = new ArrayList<>();
        for (String curType : types) {
            // Only a type whose text equals the all_female string, ignoring case, starts selected;
            // if the array has no such item, none is selected.
            transactionTypeFilters.add(new TransactionTypeFilter(curType, curType.equalsIgnoreCase(context.getString(R.string.all_female))));
        }

        transactionFilter.setToDate(getDate(false));
        transactionFilter.setFromDate(getDate(true));
        transactionFilter.setTransactionTypes(transactionTypeFilters);

        return transactionFilter;
    }

    /**
     * With previous true, the result is the current clock time moved back two calendar days, with
     * Calendar rolling across month and year ends; otherwise it is simply now.
     */
    private static Date getDate(boolean previous) {
        Calendar c = Calendar.getInstance(Locale.getDefault());

        if (previous) {
            c.add(Calendar.DATE, PREVIOUS_DAYS);
        }
        return c.getTime();
    }
}
