/*
 * Builds the Android views for lottery coupon boards as rows of oval number balls, and drives
 * their selection both from taps and from programmatic picks. The board builders turn a Board and
 * its MpBoard format (or raw sizes) into a list of Number models, lay them out in rows, and store
 * the resulting balls per board id in two shared maps. The click handlers, the clear methods and
 * the pick methods later find balls only through those maps, so a board has to be built before it
 * is cleared or picked. Each ball's click handler applies its board type's rules, copies the new
 * state onto the Number and passes it to the OnNumberSelectedListener. Random picks, picks from
 * BoardObjectValidation lists and series loads mostly work by calling performClick on matching
 * balls, so the listener sees them just as it sees taps.
 */
package com.dalvodex.loterie.louisiana.util.factory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Board;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.MpBoard;
import com.dalvodex.loterie.louisiana.core.model.game.BoardObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.NumberObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.StatisticsItem;
import com.dalvodex.loterie.louisiana.core.model.game.XPickMultiplier;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.listener.OnNumberSelectedListener;
import com.dalvodex.loterie.louisiana.util.helper.DimensionsHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.NumberHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CouponViewFactory {
	private static final String TAG = CouponViewFactory.class.getSimpleName();

	private Context context;
	private OnNumberSelectedListener onNumberSelectedListener;
	private LayoutInflater inflater;
	/**
	 * Ball views of each built board, keyed by board id and kept in creation order. On Normal,
	 * Additional and Fraction boards, index id-1 holds ball id, and the pick methods rely on that.
	 * Pick boards are stored row by row: digit rows, then positions within a row. Building a board
	 * again with the same id replaces its list.
	 */
	private Map<Integer, ArrayList<TextView>> numberViews = new HashMap<>();
	/**
	 * Statistics cells of each board built by createBoardViewForStatisticsNumbers. Each cell is a
	 * vertical LinearLayout whose first child is a RelativeLayout holding the statistic label and
	 * then the ball. Index id-1 holds the cell for ball id.
	 */
	private Map<Integer, ArrayList<LinearLayout>> numberLinearViews = new HashMap<>();
	/**
	 * Text colors saved from a series ball just before pickBoletoNumbers dims it. While this is
	 * still null, clearAll and clearSeries leave ball colors alone; once set, they put these
	 * colors back on every ball they visit.
	 */
	private ColorStateList textColor;
	/**
	 * Cap used by the capped click handlers when it is non-zero. Zero means each board's own
	 * getMaximumUserSelections applies instead.
	 */
	private int maximumSelectedNumbers;
	/**
	 * Whether the capped handler plays the error sound when it refuses a tap. The pick methods set
	 * it to false, so the first refused programmatic click is silent. Every refusal sets it back
	 * to true, so later refusals sound again.
	 */
	private boolean shouldPlaySound = true;

	/**
	 * The listener receives each Number whose ball a click handler toggles. The inflater is looked
	 * up once here and reused for every container and row layout.
	 */
	public CouponViewFactory(Context context, OnNumberSelectedListener onNumberSelectedListener, int maximumSelectedNumbers) {
		LogHelper.d(TAG, "CouponViewFactory");
		this.context = context;
		this.onNumberSelectedListener = onNumberSelectedListener;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.maximumSelectedNumbers = maximumSelectedNumbers;
	}

	/**
	 * Deselect all the numbers on all boards
	 */
	public void clearAll() {
		// Only view state changes here. The column data and the listener are not touched, so any
		// selection model held elsewhere keeps its entries. Clickability is restored because
		// pickBoletoNumbers makes unavailable series balls unclickable.
		for (Integer boardId : numberViews.keySet()) {
			for (TextView numberView : numberViews.get(boardId)) {
				numberView.setSelected(false);
				numberView.setClickable(true);

				if (textColor != null) {
					numberView.setTextColor(textColor);
				}
			}
		}
	}

	/**
	 * Make the numbers of the series boards (ids 2 and 6) clickable again
	 */
	public void clearSeries() {
		for (Integer boardId : numberViews.keySet()) {
			// Unlike clearAll, this leaves the selected state of these balls as it is; it only
			// undoes the unclickable, dimmed look that pickBoletoNumbers applies.
			if (boardId == 2 || boardId == 6) {
				for (TextView numberView : numberViews.get(boardId)) {
					numberView.setClickable(true);
					if (textColor != null) {
						numberView.setTextColor(textColor);
					}
				}
			}
		}
	}

	/**
	 * Builds a board whose balls come from the capped createNumberView variant, so Normal,
	 * Additional and Fraction boards allow several lit balls up to a limit instead of a single
	 * choice.
	 */
	public View createBoardView(Board board, MpBoard boardFormat, Column column, int maxNumbers) {
		// The list is registered under the board id before it is filled. Click handlers and pick
		// methods look it up by that id, so they see every view added below. A second build for
		// the same id drops the old list from the map.
		ArrayList<TextView> numberViews = new ArrayList<>();
		this.numberViews.put(board.getBoardId(), numberViews);

		// Inflating with a null parent drops the root's layout params from the XML, which is why
		// params are set explicitly at the end before returning.
		LinearLayout boardContainer = (LinearLayout) inflater.inflate(R.layout.column_container, null);
		boardContainer.setGravity(Gravity.CENTER);

		int cantidadItemXFila = boardFormat.getBoardPreferredNumbersPerLine();
		// The row count is the maximum number divided by balls per line, rounded up. For example,
		// 39 numbers at 10 per line give 4 rows, and the last row holds 9 balls.
		int cantidadFilas = (int) Math.ceil((double) board.getMaximumNumber() / (double) cantidadItemXFila);
		int nroRealesMarcados = 0;
		int y = 0;
		LinearLayout currentRow = null;
		ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> dataAdapter = new ArrayList<>();

		// The ball models are chosen by board type, compared without regard to case. An
		// unrecognized type leaves the list empty, so the loop below only adds empty rows.
		if ("Normal".equalsIgnoreCase(board.getBoardType())) {
			for (int i = 0; i < board.getMaximumNumber(); i++) {
				com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				uiNumber.boardId = board.getBoardId();
				// Ids start at 1, so the ball shown as "1" sits at list index 0. The pick methods
				// depend on this offset when they use id-1.
				uiNumber.id = i + 1;
				uiNumber.isSelected = false;
				uiNumber.isSpecial = false;
				dataAdapter.add(uiNumber);
			}
		} else if ("Pick".equalsIgnoreCase(board.getBoardType())) {
			// Pick boards get a full grid: id is the row and is shown as the ball's text, and
			// index is the column and is stored as the ball's tag. With 4 per line and a maximum
			// of 10, there are 3 rows and 12 models; for i = 5, id is 1 and index is 1.
			for (int i = 0; i < cantidadFilas * cantidadItemXFila; i++) {
				com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				uiNumber.boardId = board.getBoardId();
				uiNumber.id = i / cantidadItemXFila;
				uiNumber.isSelected = false;
				uiNumber.isSpecial = false;
				uiNumber.index = i % cantidadItemXFila;
				dataAdapter.add(uiNumber);
			}
		} else if ("Additional".equalsIgnoreCase(board.getBoardType()) || "Fraction".equalsIgnoreCase(board.getBoardType())) {
			for (int i = 0; i < board.getMaximumNumber(); i++) {
				com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				uiNumber.boardId = board.getBoardId();
				uiNumber.id = i + 1;
				uiNumber.isSelected = false;
				uiNumber.isSpecial = true;
				// When descriptions are given, they become the ball text and are read by position
				// i. The list therefore has to hold at least getMaximumNumber entries, or get(i)
				// throws.
				if (board.getMarkDescriptions() != null && !board.getMarkDescriptions().isEmpty()) {
					uiNumber.value = board.getMarkDescriptions().get(i);
				}
				dataAdapter.add(uiNumber);
			}
		} else if ("HiLow".equalsIgnoreCase(board.getBoardType())) {
			// HiLow models come only from the descriptions and get no id. The grid size still
			// follows getMaximumNumber, so any descriptions beyond rows times balls per line are
			// not shown.
			for (int i = 0; i < board.getMarkDescriptions().size(); i++) {
				com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				uiNumber.boardId = board.getBoardId();
				uiNumber.value = board.getMarkDescriptions().get(i);
				uiNumber.isSelected = false;
				uiNumber.isSpecial = true;
				dataAdapter.add(uiNumber);
			}
		}

		// The counter nroRealesMarcados matches the running index, row times per-line plus column,
		// until the models run out. The guard therefore ends a partly filled last row at the end
		// of the list instead of reading past it.
		for (int indiceItem = 0; indiceItem < cantidadFilas; indiceItem++) {
			currentRow = (LinearLayout) inflater.inflate(R.layout.column_row, null);
			for (int boardItemIndex = 0; boardItemIndex < cantidadItemXFila; boardItemIndex++) {
				if (nroRealesMarcados < dataAdapter.size()) {
					TextView myView = createNumberView(dataAdapter.get(indiceItem * cantidadItemXFila + boardItemIndex), column, board, boardFormat,
							false, maxNumbers);
					numberViews.add(myView);
					currentRow.addView(myView, boardItemIndex);
					nroRealesMarcados++;
				}
			}

			// Each row fills the width and wraps its height, while the container wraps both and is
			// centered. This lets short last rows sit in the middle.
			currentRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			boardContainer.addView(currentRow, y++);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		boardContainer.setLayoutParams(params);
		boardContainer.setGravity(Gravity.CENTER);

		return boardContainer;
	}

	/**
	 * Same models, layout and capped balls as the four-argument overload.
	 */
	public View createBoardView(Board board, MpBoard boardFormat, Column column, int maxNumbers, int maxNumbersPerLine) {
		ArrayList<TextView> numberViews = new ArrayList<>();
		this.numberViews.put(board.getBoardId(), numberViews);

		LinearLayout boardContainer = (LinearLayout) inflater.inflate(R.layout.column_container, null);
		boardContainer.setGravity(Gravity.CENTER);

		int cantidadItemXFila = boardFormat.getBoardPreferredNumbersPerLine();
		int cantidadFilas = (int) Math.ceil((double) board.getMaximumNumber() / (double) cantidadItemXFila);
		int nroRealesMarcados = 0;
		int y = 0;
		LinearLayout currentRow = null;
		ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> dataAdapter = new ArrayList<>();

		if ("Normal".equalsIgnoreCase(board.getBoardType())) {
			for (int i = 0; i < board.getMaximumNumber(); i++) {
				com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				uiNumber.boardId = board.getBoardId();
				uiNumber.id = i + 1;
				uiNumber.isSelected = false;
				uiNumber.isSpecial = false;
				dataAdapter.add(uiNumber);
			}
		} else if ("Pick".equalsIgnoreCase(board.getBoardType())) {
			for (int i = 0; i < cantidadFilas * cantidadItemXFila; i++) {
				com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				uiNumber.boardId = board.getBoardId();
				uiNumber.id = i / cantidadItemXFila;
				uiNumber.isSelected = false;
				uiNumber.isSpecial = false;
				uiNumber.index = i % cantidadItemXFila;
				dataAdapter.add(uiNumber);
			}
		} else if ("Additional".equalsIgnoreCase(board.getBoardType()) || "Fraction".equalsIgnoreCase(board.getBoardType())) {
			for (int i = 0; i < board.getMaximumNumber(); i++) {
				com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				uiNumber.boardId = board.getBoardId();
				uiNumber.id = i + 1;
				uiNumber.isSelected = false;
				uiNumber.isSpecial = true;
				if (board.getMarkDescriptions() != null && !board.getMarkDescriptions().isEmpty()) {
					uiNumber.value = board.getMarkDescriptions().get(i);
				}
				dataAdapter.add(uiNumber);
			}
		} else if ("HiLow".equalsIgnoreCase(board.getBoardType())) {
			for (int i = 0; i < board.getMarkDescriptions().size(); i++) {
				com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				uiNumber.boardId = board.getBoardId();
				uiNumber.value = board.getMarkDescriptions().get(i);
				uiNumber.isSelected = false;
				uiNumber.isSpecial = true;
				dataAdapter.add(uiNumber);
			}
		}

		for (int indiceItem = 0; indiceItem < cantidadFilas; indiceItem++) {
			currentRow = (LinearLayout) inflater.inflate(R.layout.column_row, null);
			for (int boardItemIndex = 0; boardItemIndex < cantidadItemXFila; boardItemIndex++) {
				if (nroRealesMarcados < dataAdapter.size()) {
					TextView myView = createNumberView(dataAdapter.get(indiceItem * cantidadItemXFila + boardItemIndex), column, board, boardFormat, false, maxNumbers);
					numberViews.add(myView);
					currentRow.addView(myView, boardItemIndex);
					nroRealesMarcados++;
				}
			}

			currentRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			boardContainer.addView(currentRow, y++);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		boardContainer.setLayoutParams(params);
		boardContainer.setGravity(Gravity.CENTER);

		return boardContainer;
	}

	/**
	 * Builds the board with the uncapped createNumberView variant. Its handlers make Normal,
	 * Additional and Fraction boards single-choice and remove this board's numbers from the column
	 * on tap. The models and layout match the other overloads.
	 */
	public View createBoardView(Board board, MpBoard boardFormat, Column column) {
		ArrayList<TextView> numberViews = new ArrayList<>();
		this.numberViews.put(board.getBoardId(), numberViews);

		LinearLayout boardContainer = (LinearLayout) inflater.inflate(R.layout.column_container, null);
		boardContainer.setGravity(Gravity.CENTER);

		int cantidadItemXFila = boardFormat.getBoardPreferredNumbersPerLine();
		int cantidadFilas = (int) Math.ceil((double) board.getMaximumNumber() / (double) cantidadItemXFila);
		int nroRealesMarcados = 0;
		int y = 0;
		LinearLayout currentRow = null;
		ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> dataAdapter = new ArrayList<>();

		if ("Normal".equalsIgnoreCase(board.getBoardType())) {
			for (int i = 0; i < board.getMaximumNumber(); i++) {
				com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				uiNumber.boardId = board.getBoardId();
				uiNumber.id = i + 1;
				uiNumber.isSelected = false;
				uiNumber.isSpecial = false;
				dataAdapter.add(uiNumber);
			}
		} else if ("Pick".equalsIgnoreCase(board.getBoardType())) {
			for (int i = 0; i < cantidadFilas * cantidadItemXFila; i++) {
				com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				uiNumber.boardId = board.getBoardId();
				uiNumber.id = i / cantidadItemXFila;
				uiNumber.isSelected = false;
				uiNumber.isSpecial = false;
				uiNumber.index = i % cantidadItemXFila;
				dataAdapter.add(uiNumber);
			}
		} else if ("Additional".equalsIgnoreCase(board.getBoardType()) || "Fraction".equalsIgnoreCase(board.getBoardType())) {
			for (int i = 0; i < board.getMaximumNumber(); i++) {
				com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				uiNumber.boardId = board.getBoardId();
				uiNumber.id = i + 1;
				uiNumber.isSelected = false;
				uiNumber.isSpecial = true;
				if (board.getMarkDescriptions() != null && !board.getMarkDescriptions().isEmpty()) {
					uiNumber.value = board.getMarkDescriptions().get(i);
				}
				dataAdapter.add(uiNumber);
			}
		} else if ("HiLow".equalsIgnoreCase(board.getBoardType())) {
			for (int i = 0; i < board.getMarkDescriptions().size(); i++) {
				com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				uiNumber.boardId = board.getBoardId();
				uiNumber.value = board.getMarkDescriptions().get(i);
				uiNumber.isSelected = false;
				uiNumber.isSpecial = true;
				dataAdapter.add(uiNumber);
			}
		}

		for (int indiceItem = 0; indiceItem < cantidadFilas; indiceItem++) {
			currentRow = (LinearLayout) inflater.inflate(R.layout.column_row, null);
			for (int boardItemIndex = 0; boardItemIndex < cantidadItemXFila; boardItemIndex++) {
				if (nroRealesMarcados < dataAdapter.size()) {
					TextView myView = createNumberView(dataAdapter.get(indiceItem * cantidadItemXFila + boardItemIndex), column, board, boardFormat, false);
					numberViews.add(myView);
					currentRow.addView(myView, boardItemIndex);
					nroRealesMarcados++;
				}
			}

			currentRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			boardContainer.addView(currentRow, y++);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		boardContainer.setLayoutParams(params);
		boardContainer.setGravity(Gravity.CENTER);

		return boardContainer;
	}

	/**
	 * Builds a Normal-style board of ids 1 to getMaximumNumber, whatever the board type. Its balls
	 * toggle freely with no cap and start lit when a non-special Number with the same id is in
	 * favoritesNumbers.
	 */
	public View createBoardViewForFavoriteNumbers(Board board, MpBoard boardFormat, ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> favoritesNumbers) {
		ArrayList<TextView> numberViews = new ArrayList<>();
		this.numberViews.put(board.getBoardId(), numberViews);

		LinearLayout boardContainer = (LinearLayout) inflater.inflate(R.layout.column_container, null);
		boardContainer.setGravity(Gravity.CENTER);

		int cantidadItemXFila = boardFormat.getBoardPreferredNumbersPerLine();
		int cantidadFilas = (int) Math.ceil((double) board.getMaximumNumber() / (double) cantidadItemXFila);
		int nroRealesMarcados = 0;
		int y = 0;

		LinearLayout currentRow = null;
		ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> dataAdapter = new ArrayList<>();

		for (int i = 0; i < board.getMaximumNumber(); i++) {
			com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
			uiNumber.boardId = board.getBoardId();
			uiNumber.id = i + 1;
			uiNumber.isSelected = false;
			uiNumber.isSpecial = false;
			dataAdapter.add(uiNumber);
		}

		for (int indiceItem = 0; indiceItem < cantidadFilas; indiceItem++) {
			currentRow = (LinearLayout) inflater.inflate(R.layout.column_row, null);
			for (int boardItemIndex = 0; boardItemIndex < cantidadItemXFila; boardItemIndex++) {
				if (nroRealesMarcados < dataAdapter.size()) {
					TextView myView = createNumberViewForFavoriteNumbers(dataAdapter.get(indiceItem * cantidadItemXFila + boardItemIndex),
							favoritesNumbers, board, boardFormat, false);
					numberViews.add(myView);
					currentRow.addView(myView, boardItemIndex);
					nroRealesMarcados++;
				}
			}

			currentRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			boardContainer.addView(currentRow, y++);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		boardContainer.setLayoutParams(params);
		boardContainer.setGravity(Gravity.CENTER);

		return boardContainer;
	}

	/**
	 * Builds the same favorites board from raw values instead of a Board and MpBoard.
	 * boardRowsMetrics is the number of balls per line, maximumNumber is the ball count, and
	 * boardId keys the registry. Ball colors come from fixed color resources.
	 */
	public View createNumberViewForFavoriteNumbers(ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> favoritesNumbers,
												   int boardRowsMetrics, int maximumNumber, int boardId) {
		ArrayList<TextView> numberViews = new ArrayList<>();
		this.numberViews.put(boardId, numberViews);

		LinearLayout boardContainer = (LinearLayout) inflater.inflate(R.layout.column_container, null);
		boardContainer.setGravity(Gravity.CENTER);

		int cantidadItemXFila = boardRowsMetrics;
		int cantidadFilas = (int) Math.ceil((double) maximumNumber / (double) cantidadItemXFila);
		int nroRealesMarcados = 0;
		int y = 0;
		LinearLayout currentRow;
		ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> dataAdapter = new ArrayList<>();

		for (int i = 0; i < maximumNumber; i++) {
			com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
			uiNumber.boardId = boardId;
			uiNumber.id = i + 1;
			uiNumber.isSelected = false;
			uiNumber.isSpecial = false;
			dataAdapter.add(uiNumber);
		}

		for (int indiceItem = 0; indiceItem < cantidadFilas; indiceItem++) {
			currentRow = (LinearLayout) inflater.inflate(R.layout.column_row, null);
			for (int boardItemIndex = 0; boardItemIndex < cantidadItemXFila; boardItemIndex++) {
				if (nroRealesMarcados < dataAdapter.size()) {
					TextView myView = createMaxNumberViewForFavoriteNumbers(dataAdapter.get(indiceItem * cantidadItemXFila + boardItemIndex), favoritesNumbers, boardId, false);
					numberViews.add(myView);
					currentRow.addView(myView, boardItemIndex);
					nroRealesMarcados++;
				}
			}

			currentRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			boardContainer.addView(currentRow, y++);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		boardContainer.setLayoutParams(params);
		boardContainer.setGravity(Gravity.CENTER);

		return boardContainer;
	}

	/**
	 * Ball for the raw favorites board. Pressed or selected, it shows black text on a white oval;
	 * otherwise it shows white text on a black oval. Taps toggle it with no cap and report the
	 * Number to the listener.
	 */
	private TextView createMaxNumberViewForFavoriteNumbers(final com.dalvodex.loterie.louisiana.core.model.game.Number number,
														   ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> selectedNumbers,
														   final int boardId, boolean isSpecial) {
		TextView numberView = new TextView(context);
		numberView.setClickable(true);
		numberView.setTag(number.index);

		if (!UtilitiesHelper.isEmpty(number.value)) {
			numberView.setText(number.value);
		} else {
			numberView.setText(String.valueOf(number.id));
		}

		final Typeface typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
		numberView.setTypeface(typeface);

		DimensionsHelper.setTextSize(context, numberView, DimensionsHelper.DimensionType.BALL);
		DimensionsHelper.setMargins(context, numberView, DimensionsHelper.DimensionType.BALL);
		DimensionsHelper.setSize(context, numberView, DimensionsHelper.DimensionType.BALL);

		numberView.setGravity(Gravity.CENTER);
		// Android uses the first state set the view matches. Pressed and selected are listed
		// before enabled so they take priority over the plain enabled color.
		ColorStateList colorStateList = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_pressed},
						new int[]{android.R.attr.state_selected},
						new int[]{android.R.attr.state_enabled}
				},
				new int[]{
						context.getResources().getColor(R.color.black),
						context.getResources().getColor(R.color.black),
						context.getResources().getColor(R.color.white)
				}
		);

		numberView.setTextColor(colorStateList);

		ShapeDrawable selectedColor = new ShapeDrawable(new OvalShape());
		selectedColor.getPaint().setColor(context.getResources().getColor(R.color.white));
		ShapeDrawable defaultColor = new ShapeDrawable(new OvalShape());
		defaultColor.getPaint().setColor(context.getResources().getColor(R.color.black));

		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[]{android.R.attr.state_selected}, selectedColor);
		stateDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedColor);
		stateDrawable.addState(new int[]{android.R.attr.state_enabled}, defaultColor);

		numberView.setBackground(stateDrawable);

		// The ball starts lit when selectedNumbers holds a Number with the same id whose isSpecial
		// equals the given flag. A null list leaves every ball unlit.
		if (selectedNumbers != null) {
			for (com.dalvodex.loterie.louisiana.core.model.game.Number selectedNumber : selectedNumbers) {
				if (number.id == selectedNumber.id && selectedNumber.isSpecial == isSpecial && number.boardId == boardId) {
					numberView.setSelected(true);
					break;
				}
			}
		}

		// A tap flips the view's selected state, copies it onto this ball's Number model and
		// passes that model on. The listener therefore hears about deselections as well as
		// selections.
		numberView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				numberView.setSelected(!numberView.isSelected());
				number.isSelected = numberView.isSelected();

				onNumberSelectedListener.onNumberSelected(number);
			}
		});

		return numberView;
	}

	/**
	 * Builds a Normal-style board of statistics cells for ids 1 to getMaximumNumber.
	 * statisticsItems is read at the same position as the ball, so the item at index id-1 labels
	 * ball id, and the list needs at least getMaximumNumber items.
	 */
	public View createBoardViewForStatisticsNumbers(Board board, MpBoard boardFormat, ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> selectedNumbers,
													ArrayList<StatisticsItem> statisticsItems, boolean showDelay, boolean extraFlag) {
		ArrayList<LinearLayout> numberViews = new ArrayList<>();
		numberLinearViews.put(board.getBoardId(), numberViews);

		LinearLayout boardContainer = (LinearLayout) inflater.inflate(R.layout.column_container, null);
		boardContainer.setGravity(Gravity.CENTER);

		int cantidadItemXFila = boardFormat.getBoardPreferredNumbersPerLine();
		int cantidadFilas = (int) Math.ceil((double) board.getMaximumNumber() / (double) cantidadItemXFila);

		int nroRealesMarcados = 0;
		int y = 0;

		LinearLayout currentRow = null;
		ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> dataAdapter = new ArrayList<>();

		for (int i = 0; i < board.getMaximumNumber(); i++) {
			com.dalvodex.loterie.louisiana.core.model.game.Number uiNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
			uiNumber.boardId = board.getBoardId();
			uiNumber.id = i + 1;
			uiNumber.isSelected = false;
			uiNumber.isSpecial = false;
			dataAdapter.add(uiNumber);
		}

		for (int indiceItem = 0; indiceItem < cantidadFilas; indiceItem++) {
			currentRow = (LinearLayout) inflater.inflate(R.layout.column_row, null);
			for (int boardItemIndex = 0; boardItemIndex < cantidadItemXFila; boardItemIndex++) {
				if (nroRealesMarcados < dataAdapter.size()) {
					LinearLayout linearLayout = createNumberViewForStatisticsNumbers(dataAdapter.get(indiceItem * cantidadItemXFila + boardItemIndex), selectedNumbers, board, boardFormat, false,
							statisticsItems.get(indiceItem * cantidadItemXFila + boardItemIndex), showDelay, extraFlag);
					numberViews.add(linearLayout);
					currentRow.addView(linearLayout, boardItemIndex);
					nroRealesMarcados++;
				}
			}

			currentRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			boardContainer.addView(currentRow, y++);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		boardContainer.setLayoutParams(params);
		boardContainer.setGravity(Gravity.CENTER);
		return boardContainer;
	}

	/**
	 * Ball for the uncapped boards. Its colors come from the board format, it starts lit when the
	 * column already holds a matching number, and a tap applies single-choice rules for its board
	 * type before reporting to the listener.
	 */
	private TextView createNumberView(final com.dalvodex.loterie.louisiana.core.model.game.Number number, Column column, final Board board,
									  final MpBoard boardFormat, boolean isSpecial) {
		TextView numberView = new TextView(context);
		numberView.setClickable(true);
		numberView.setTag(number.index);

		if (!UtilitiesHelper.isEmpty(number.value)) {
			numberView.setText(number.value);
		} else {
			numberView.setText(String.valueOf(number.id));
		}

		final Typeface typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
		numberView.setTypeface(typeface);

		DimensionsHelper.setTextSize(context, numberView, DimensionsHelper.DimensionType.BALL);
		DimensionsHelper.setMargins(context, numberView, DimensionsHelper.DimensionType.BALL);
		DimensionsHelper.setSize(context, numberView, DimensionsHelper.DimensionType.BALL);
		numberView.setGravity(Gravity.CENTER);

		// Color.parseColor throws IllegalArgumentException on a string it cannot read, so every
		// color string in the board format has to be a valid color.
		ColorStateList colorStateList = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_pressed},
						new int[]{android.R.attr.state_selected},
						new int[]{android.R.attr.state_enabled}
				},
				new int[]{
						Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
						Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
						context.getResources().getColor(R.color.white)
				}
		);

		numberView.setTextColor(colorStateList);

		ShapeDrawable selectedColor = new ShapeDrawable(new OvalShape());
		selectedColor.getPaint().setColor(Color.parseColor(boardFormat.getBoardBallSelectedColor()));
		ShapeDrawable defaultColor = new ShapeDrawable(new OvalShape());
		defaultColor.getPaint().setColor(Color.parseColor(boardFormat.getBoardBallNotSelectedColor()));

		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[]{android.R.attr.state_selected}, selectedColor);
		stateDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedColor);
		stateDrawable.addState(new int[]{android.R.attr.state_enabled}, defaultColor);

		// UiHelper.API_16 selects between the deprecated setBackgroundDrawable and setBackground,
		// which the platform added in API 16. Both install the same state-list oval.
		if (!UiHelper.API_16) {
			numberView.setBackgroundDrawable(stateDrawable);
		} else {
			numberView.setBackground(stateDrawable);
		}

		// Normal balls match on id, isSpecial and board. Pick balls also need the same position
		// index. Additional and Fraction ignore isSpecial, and HiLow matches on description text.
		// Pick, Additional and Fraction skip quick-pick entries (isQP); Normal and HiLow do not.
		if (column != null) {
			if ("Normal".equalsIgnoreCase(board.getBoardType())) {
				for (com.dalvodex.loterie.louisiana.core.model.game.Number selectedNumber : column.numbers) {
					if (number.id == selectedNumber.id && selectedNumber.isSpecial == isSpecial && selectedNumber.boardId == number.boardId) {
						numberView.setSelected(true);
						break;
					}
				}
			} else if ("Pick".equalsIgnoreCase(board.getBoardType())) {
				for (com.dalvodex.loterie.louisiana.core.model.game.Number selectedNumber : column.numbers) {
					if (number.id == selectedNumber.id && number.index == selectedNumber.index && number.boardId == board.getBoardId() && !selectedNumber.isQP) {
						numberView.setSelected(true);
						break;
					}
				}
			} else if ("Additional".equalsIgnoreCase(board.getBoardType()) || "Fraction".equalsIgnoreCase(board.getBoardType())) {
				for (com.dalvodex.loterie.louisiana.core.model.game.Number selectedNumber : column.numbers) {
					if (number.id == selectedNumber.id && selectedNumber.boardId == number.boardId && !selectedNumber.isQP) {
						numberView.setSelected(true);
						break;
					}
				}
			} else if ("HiLow".equalsIgnoreCase(board.getBoardType())) {
				for (com.dalvodex.loterie.louisiana.core.model.game.Number selectedNumber : column.numbers) {
					if (number.value.equalsIgnoreCase(selectedNumber.value) && number.boardId == board.getBoardId()) {
						numberView.setSelected(true);
						break;
					}
				}
			}
		}

		numberView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressWarnings("unchecked")
			public void onClick(View v) {
				// Normal and Additional act as single choice. Every number of this board is
				// removed from the column and every other ball is unlit, then this ball toggles.
				// Ball text is parsed as an integer here, so this branch expects numeric ball
				// text. Tapping the lit ball unlights it and leaves the board empty in the column.
				if ("Normal".equalsIgnoreCase(board.getBoardType()) || "Additional".equalsIgnoreCase(board.getBoardType())) {
					ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> numbersToDelete =
							new ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number>();

					if (column != null && column.numbers != null) {
						for (com.dalvodex.loterie.louisiana.core.model.game.Number n : column.numbers) {
							if (n.boardId == board.getBoardId()) {
								numbersToDelete.add(n);
							}
						}

						column.numbers.removeAll(numbersToDelete);
					}

					for (TextView t : numberViews.get(board.getBoardId())) {
						if (Integer.parseInt(t.getText().toString()) != number.id) {
							t.setSelected(false);
						}
					}

					numberView.setSelected(!numberView.isSelected());
					number.isSelected = numberView.isSelected();

					onNumberSelectedListener.onNumberSelected(number);
				}

				// When the tapped Fraction ball is unlit, the column's entries for this board and
				// every lit ball are cleared first, so the tap leaves it as the only choice.
				// Tapping the lit ball only unlights it and leaves the column untouched.
				if ("Fraction".equalsIgnoreCase(board.getBoardType())) {
					if (!numberView.isSelected()) {
						ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> numbersToDelete =
								new ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number>();

						if (column != null && column.numbers != null) {
							for (com.dalvodex.loterie.louisiana.core.model.game.Number n : column.numbers) {
								if (n.boardId == board.getBoardId()) {
									numbersToDelete.add(n);
								}
							}

							column.numbers.removeAll(numbersToDelete);
						}

						for (TextView t : numberViews.get(board.getBoardId())) {
							if (t.isSelected()) {
								t.setSelected(false);
							}
						}
					}

					numberView.setSelected(!numberView.isSelected());
					number.isSelected = numberView.isSelected();

					onNumberSelectedListener.onNumberSelected(number);
				}

				// Pick allows one digit per position. Balls that share this ball's tag (column)
				// but show another digit are unlit. For example, tapping 7 at position 2 unlights
				// 3 at position 2 and leaves other positions alone.
				if ("Pick".equalsIgnoreCase(board.getBoardType())) {
					for (TextView t : numberViews.get(board.getBoardId())) {
						if (Integer.parseInt(t.getTag().toString()) == number.index) {
							if (Integer.parseInt(t.getText().toString()) != number.id) {
								t.setSelected(false);
							}
						}
					}

					numberView.setSelected(!numberView.isSelected());
					number.isSelected = numberView.isSelected();

					onNumberSelectedListener.onNumberSelected(number);
				}

				// HiLow compares description text without case, so every ball whose text differs
				// is unlit before this one toggles. A second tap on the lit ball unlights it.
				if ("HiLow".equalsIgnoreCase(board.getBoardType())) {
					for (TextView t : numberViews.get(board.getBoardId())) {
						if (!number.value.equalsIgnoreCase(t.getText().toString())) {
							t.setSelected(false);
						}
					}

					numberView.setSelected(!numberView.isSelected());
					number.isSelected = numberView.isSelected();

					onNumberSelectedListener.onNumberSelected(number);
				}
			}
		});

		return numberView;
	}

	/**
	 * Ball for the capped boards. Colors and setup match the uncapped variant, but Normal,
	 * Additional and Fraction taps allow several lit balls up to a limit and never remove numbers
	 * from the column.
	 */
	@SuppressWarnings("unchecked")
	private TextView createNumberView(final com.dalvodex.loterie.louisiana.core.model.game.Number number, Column column, final Board board,
									  final MpBoard boardFormat, boolean isSpecial, int maxNumbers) {
		TextView numberView = new TextView(context);
		numberView.setClickable(true);
		numberView.setTag(number.index);

		if (!UtilitiesHelper.isEmpty(number.value)) {
			numberView.setText(number.value);
		} else {
			numberView.setText(String.valueOf(number.id));
		}

		final Typeface typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
		numberView.setTypeface(typeface);

		DimensionsHelper.setTextSize(context, numberView, DimensionsHelper.DimensionType.BALL);
		DimensionsHelper.setMargins(context, numberView, DimensionsHelper.DimensionType.BALL);
		DimensionsHelper.setSize(context, numberView, DimensionsHelper.DimensionType.BALL);
		numberView.setGravity(Gravity.CENTER);

		ColorStateList colorStateList = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_pressed},
						new int[]{android.R.attr.state_selected},
						new int[]{android.R.attr.state_enabled}
				},
				new int[]{
						Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
						Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
						context.getResources().getColor(R.color.white)
				}
		);

		numberView.setTextColor(colorStateList);

		ShapeDrawable selectedColor = new ShapeDrawable(new OvalShape());
		selectedColor.getPaint().setColor(Color.parseColor(boardFormat.getBoardBallSelectedColor()));
		ShapeDrawable defaultColor = new ShapeDrawable(new OvalShape());
		defaultColor.getPaint().setColor(Color.parseColor(boardFormat.getBoardBallNotSelectedColor()));

		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[]{android.R.attr.state_selected}, selectedColor);
		stateDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedColor);
		stateDrawable.addState(new int[]{android.R.attr.state_enabled}, defaultColor);

		if (!UiHelper.API_16) {
			numberView.setBackgroundDrawable(stateDrawable);
		} else {
			numberView.setBackground(stateDrawable);
		}

		// Preselection matches the uncapped variant with two differences: Normal now skips
		// quick-pick entries, and Additional and Fraction accept them.
		if (column != null) {
			if ("Normal".equalsIgnoreCase(board.getBoardType())) {
				for (com.dalvodex.loterie.louisiana.core.model.game.Number selectedNumber : column.numbers) {
					if (number.id == selectedNumber.id && selectedNumber.isSpecial == isSpecial && selectedNumber.boardId == number.boardId &&
							!selectedNumber.isQP) {
						numberView.setSelected(true);
						break;
					}
				}
			} else if ("Pick".equalsIgnoreCase(board.getBoardType())) {
				for (com.dalvodex.loterie.louisiana.core.model.game.Number selectedNumber : column.numbers) {
					if (number.id == selectedNumber.id && number.index == selectedNumber.index && number.boardId == board.getBoardId() && !selectedNumber.isQP) {
						numberView.setSelected(true);
						break;
					}
				}
			} else if ("Additional".equalsIgnoreCase(board.getBoardType()) || "Fraction".equalsIgnoreCase(board.getBoardType())) {
				for (com.dalvodex.loterie.louisiana.core.model.game.Number selectedNumber : column.numbers) {
					if (number.id == selectedNumber.id && selectedNumber.boardId == number.boardId) {
						numberView.setSelected(true);
						break;
					}
				}
			} else if ("HiLow".equalsIgnoreCase(board.getBoardType())) {
				for (com.dalvodex.loterie.louisiana.core.model.game.Number selectedNumber : column.numbers) {
					if (number.value.equalsIgnoreCase(selectedNumber.value) && number.boardId == board.getBoardId()) {
						numberView.setSelected(true);
						break;
					}
				}
			}
		}

		numberView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("Normal".equalsIgnoreCase(board.getBoardType()) || "Additional".equalsIgnoreCase(board.getBoardType()) ||
						"Fraction".equalsIgnoreCase(board.getBoardType())) {
					// Only selecting is capped; unlighting always goes through. For example, with
					// a cap of 5 and five lit balls on this board, a sixth tap is refused and
					// nothing reaches the listener. The count covers this board's balls only.
					if (!numberView.isSelected()) {
						int currentSelectedNumbers = 0;
						for (TextView t : numberViews.get(board.getBoardId())) {
							if (t.isSelected()) {
								currentSelectedNumbers++;
							}
						}

						int maxAllowedSelections = maximumSelectedNumbers != 0 ? maximumSelectedNumbers : board.getMaximumUserSelections();
						if (currentSelectedNumbers >= maxAllowedSelections) {
							if (shouldPlaySound) {
								// MediaPlayer.create returns a player that is already prepared, so
								// start can follow at once.
								MediaPlayer player = MediaPlayer.create(context, R.raw.error);
								player.start();
							}
							// Reset after every refusal, so only the first refusal after a pick
							// method cleared the flag stays silent.
							shouldPlaySound = true;
							return;
						}
					}

					numberView.setSelected(!numberView.isSelected());
					number.isSelected = numberView.isSelected();

					onNumberSelectedListener.onNumberSelected(number);
				}

				// Pick and HiLow taps follow the same rules as in the uncapped variant: one digit
				// per position, or one description per board.
				if ("Pick".equalsIgnoreCase(board.getBoardType())) {
					for (TextView t : numberViews.get(board.getBoardId())) {
						if (Integer.parseInt(t.getTag().toString()) == number.index) {
							if (Integer.parseInt(t.getText().toString()) != number.id) {
								t.setSelected(false);
							}
						}
					}

					numberView.setSelected(!numberView.isSelected());
					number.isSelected = numberView.isSelected();

					onNumberSelectedListener.onNumberSelected(number);
				}

				if ("HiLow".equalsIgnoreCase(board.getBoardType())) {
					for (TextView t : numberViews.get(board.getBoardId())) {
						if (!number.value.equalsIgnoreCase(t.getText().toString())) {
							t.setSelected(false);
						}
					}

					numberView.setSelected(!numberView.isSelected());
					number.isSelected = numberView.isSelected();

					onNumberSelectedListener.onNumberSelected(number);
				}
			}
		});

		return numberView;
	}

	/**
	 * Ball for the favorites board built from a Board. Its colors come from the board format like
	 * the coupon balls, it is preselected from selectedNumbers, and it toggles freely on tap with
	 * no cap and no column handling.
	 */
	private TextView createNumberViewForFavoriteNumbers(final com.dalvodex.loterie.louisiana.core.model.game.Number number,
														ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> selectedNumbers, final Board board,
														final MpBoard boardFormat, boolean isSpecial) {
		TextView numberView = new TextView(context);
		numberView.setClickable(true);
		numberView.setTag(number.index);

		if (!UtilitiesHelper.isEmpty(number.value)) {
			numberView.setText(number.value);
		} else {
			numberView.setText(String.valueOf(number.id));
		}

		final Typeface typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
		numberView.setTypeface(typeface);

		DimensionsHelper.setTextSize(context, numberView, DimensionsHelper.DimensionType.BALL);
		DimensionsHelper.setMargins(context, numberView, DimensionsHelper.DimensionType.BALL);
		DimensionsHelper.setSize(context, numberView, DimensionsHelper.DimensionType.BALL);
		numberView.setGravity(Gravity.CENTER);
		ColorStateList colorStateList = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_pressed},
						new int[]{android.R.attr.state_selected},
						new int[]{android.R.attr.state_enabled}
				},
				new int[]{
						Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
						Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
						context.getResources().getColor(R.color.white)
				}
		);

		numberView.setTextColor(colorStateList);
		ShapeDrawable selectedColor = new ShapeDrawable(new OvalShape());
		selectedColor.getPaint().setColor(Color.parseColor(boardFormat.getBoardBallSelectedColor()));
		ShapeDrawable defaultColor = new ShapeDrawable(new OvalShape());
		defaultColor.getPaint().setColor(Color.parseColor(boardFormat.getBoardBallNotSelectedColor()));
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[]{android.R.attr.state_selected}, selectedColor);
		stateDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedColor);
		stateDrawable.addState(new int[]{android.R.attr.state_enabled}, defaultColor);

		if (!UiHelper.API_16) {
			numberView.setBackgroundDrawable(stateDrawable);
		} else {
			numberView.setBackground(stateDrawable);
		}

		if (selectedNumbers != null) {
			for (com.dalvodex.loterie.louisiana.core.model.game.Number selectedNumber : selectedNumbers) {
				if (number.id == selectedNumber.id && selectedNumber.isSpecial == isSpecial && number.boardId == board.getBoardId()) {
					numberView.setSelected(true);
					break;
				}
			}
		}

		numberView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				numberView.setSelected(!numberView.isSelected());
				number.isSelected = numberView.isSelected();

				onNumberSelectedListener.onNumberSelected(number);
			}
		});

		return numberView;
	}

	/**
	 * Builds one statistics cell: a vertical LinearLayout holding a RelativeLayout whose children
	 * are the statistic label first and the ball second. Both the cell and the ball are clickable,
	 * and only the ball gets a click listener.
	 */
	private LinearLayout createNumberViewForStatisticsNumbers(final com.dalvodex.loterie.louisiana.core.model.game.Number number,
															  ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> selectedNumbers,
															  final Board board, final MpBoard boardFormat, boolean isSpecial,
															  StatisticsItem statisticsItem, boolean showDelay, boolean extraFlag) {
		LinearLayout column = new LinearLayout(context);
		column.setGravity(Gravity.CENTER);
		column.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout numberContainer = new RelativeLayout(context);
		final TextView numberView = new TextView(context);
		final TextView statisticsNumberView = new TextView(context);
		numberView.setClickable(true);
		column.setClickable(true);
		numberView.setTag(number.index);
		// The ball's view id equals its number, which lets the pick methods reach the ball through
		// findViewById on its cell.
		numberView.setId((int) number.id);

		// showDelay chooses whether the label shows the delay or the repeats count; the same value
		// is stored as the label's tag.
		if (showDelay) {
			statisticsNumberView.setTag(statisticsItem.delay);
			statisticsNumberView.setText(String.valueOf(statisticsItem.delay));
		} else {
			statisticsNumberView.setTag(statisticsItem.repeats);
			statisticsNumberView.setText(String.valueOf(statisticsItem.repeats));
		}

		if (!UtilitiesHelper.isEmpty(number.value)) {
			numberView.setText(number.value);
		} else {
			numberView.setText(String.valueOf(number.id));
		}

		final Typeface typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
		numberView.setTypeface(typeface);
		statisticsNumberView.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
		DimensionsHelper.setTextSize(context, numberView, DimensionsHelper.DimensionType.BALL);
		DimensionsHelper.setMargins(context, numberView, DimensionsHelper.DimensionType.BALL);
		DimensionsHelper.setSize(context, numberView, DimensionsHelper.DimensionType.BALL);
		DimensionsHelper.setTextSize(context, statisticsNumberView, DimensionsHelper.DimensionType.OPTION);
		DimensionsHelper.setMarginsStatistics(context, statisticsNumberView, DimensionsHelper.DimensionType.BALL);
		DimensionsHelper.setSize(context, statisticsNumberView, DimensionsHelper.DimensionType.BALL);
		numberView.setGravity(Gravity.CENTER);
		statisticsNumberView.setGravity(Gravity.CENTER);
		// The fixed size 9 (in sp) replaces the size DimensionsHelper set, and RIGHT replaces the
		// CENTER gravity set just above, so the label sits at the right of the cell.
		statisticsNumberView.setTextSize(9);
		statisticsNumberView.setGravity(Gravity.RIGHT);
		ColorStateList colorStateList = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_pressed},
						new int[]{android.R.attr.state_selected},
						new int[]{android.R.attr.state_enabled}
				},
				new int[]{
						Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
						Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
						context.getResources().getColor(R.color.white)
				}
		);

		// The number's color depends on its delay or repeats statistic
		ColorStateList statisticsColorStateList;
		// Delay bands are 0 to 3 green, 4 to 10 white, and anything else, negatives included, red.
		// Repeats use the same bands with red and green swapped. For example, a delay of 12 shows
		// red, while 12 repeats shows green.
		if (showDelay) {
			if (statisticsItem.delay >= 0 && statisticsItem.delay < 4) {
				statisticsColorStateList = new ColorStateList(
						new int[][]{
								new int[]{android.R.attr.state_pressed},
								new int[]{android.R.attr.state_selected},
								new int[]{android.R.attr.state_enabled}
						},
						new int[]{
								Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
								Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
								context.getResources().getColor(R.color.green)
						}
				);
			} else if (statisticsItem.delay >= 4 && statisticsItem.delay <= 10) {
				statisticsColorStateList = new ColorStateList(
						new int[][]{
								new int[]{android.R.attr.state_pressed},
								new int[]{android.R.attr.state_selected},
								new int[]{android.R.attr.state_enabled}
						},
						new int[]{
								Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
								Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
								context.getResources().getColor(R.color.white)
						}
				);
			} else {
				statisticsColorStateList = new ColorStateList(
						new int[][]{
								new int[]{android.R.attr.state_pressed},
								new int[]{android.R.attr.state_selected},
								new int[]{android.R.attr.state_enabled}
						},
						new int[]{
								Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
								Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
								context.getResources().getColor(R.color.red)
						}
				);
			}
		} else {
			if (statisticsItem.repeats >= 0 && statisticsItem.repeats < 4) {
				statisticsColorStateList = new ColorStateList(
						new int[][]{
								new int[]{android.R.attr.state_pressed},
								new int[]{android.R.attr.state_selected},
								new int[]{android.R.attr.state_enabled}
						},
						new int[]{
								Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
								Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
								context.getResources().getColor(R.color.red)
						}
				);
			} else if (statisticsItem.repeats >= 4 && statisticsItem.repeats <= 10) {
				statisticsColorStateList = new ColorStateList(
						new int[][]{
								new int[]{android.R.attr.state_pressed},
								new int[]{android.R.attr.state_selected},
								new int[]{android.R.attr.state_enabled}
						},
						new int[]{
								Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
								Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
								context.getResources().getColor(R.color.white)
						}
				);
			} else {
				statisticsColorStateList = new ColorStateList(
						new int[][]{
								new int[]{android.R.attr.state_pressed},
								new int[]{android.R.attr.state_selected},
								new int[]{android.R.attr.state_enabled}
						},
						new int[]{
								Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
								Color.parseColor(boardFormat.getBoardBallSelectedTextColor()),
								context.getResources().getColor(R.color.green)
						}
				);
			}
		}

		// The ball text takes the statistic-band colors, and the label takes the plain list with
		// white as its enabled color.
		numberView.setTextColor(statisticsColorStateList);
		statisticsNumberView.setTextColor(colorStateList);

		GradientDrawable selectedColor = new GradientDrawable();
		selectedColor.setShape(GradientDrawable.OVAL);
		selectedColor.setColor(Color.TRANSPARENT);
		selectedColor.setCornerRadius(10);
		// The selected ring is a transparent oval with a 2 px dashed outline in the format's
		// not-selected text color. Each dash is two and a half ball sizes long and each gap one
		// ball size, so a size of 40 gives dashes of 100 and gaps of 40.
		selectedColor.setStroke(
				2,
				Color.parseColor(boardFormat.getBoardBallNotSelectedTextColor()),
				2 * DimensionsHelper.getSize(context, DimensionsHelper.DimensionType.BALL) +
						DimensionsHelper.getSize(context, DimensionsHelper.DimensionType.BALL) / 2,
				DimensionsHelper.getSize(context, DimensionsHelper.DimensionType.BALL));

		// Unselected balls get a fully transparent oval, so only the colored number shows until
		// the dashed ring appears on selection.
		ShapeDrawable defaultColor = new ShapeDrawable(new OvalShape());
		defaultColor.getPaint().setColor(Color.parseColor("#00000000"));
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[]{android.R.attr.state_selected}, selectedColor);
		stateDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedColor);
		stateDrawable.addState(new int[]{android.R.attr.state_enabled}, defaultColor);

		if (!UiHelper.API_16) {
			numberView.setBackgroundDrawable(stateDrawable);
		} else {
			numberView.setBackground(stateDrawable);
		}

		if (selectedNumbers != null) {
			for (com.dalvodex.loterie.louisiana.core.model.game.Number selectedNumber : selectedNumbers) {
				if (number.id == selectedNumber.id && selectedNumber.isSpecial == isSpecial && number.boardId == board.getBoardId()) {
					numberView.setSelected(true);
					break;
				}
			}
		}

		numberView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lit balls are counted across this board's cells by reading child 1 of each
				// cell's RelativeLayout. This relies on the label being added before the ball at
				// the end of this method. Refusals here are silent and leave shouldPlaySound
				// unchanged.
				if (!numberView.isSelected()) {
					int currentSelectedNumbers = 0;
					for (LinearLayout l : numberLinearViews.get(board.getBoardId())) {
						if (l.getChildCount() > 0) {
							RelativeLayout relativeLayout = (RelativeLayout) l.getChildAt(0);
							if (relativeLayout.getChildCount() > 1) {
								TextView numberView = (TextView) relativeLayout.getChildAt(1);
								if (numberView.isSelected()) {
									currentSelectedNumbers++;
								}
							}
						}
					}

					int maxAllowedSelections = maximumSelectedNumbers != 0 ? maximumSelectedNumbers : board.getMaximumUserSelections();
					if (currentSelectedNumbers >= maxAllowedSelections) {
						return;
					}
				}

				numberView.setSelected(!numberView.isSelected());
				number.isSelected = numberView.isSelected();

				onNumberSelectedListener.onNumberSelected(number);
			}
		});

		// Order matters: the count in the click handler reads the ball as the second child, and
		// the pick methods find it by view id inside the cell.
		numberContainer.addView(statisticsNumberView);
		numberContainer.addView(numberView);
		column.addView(numberContainer);

		return column;
	}

	/**
	 * Dependiendo del tipo de jugada este metodo se encarga de ordenar la llamada para que se haga un pick random de numeros.
	 */
	public void pickRandomNumbers(Board board, ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> pickedNumbers, int quantity) {
		// Fraction boards match no branch, so they get no random pick. quantity is used only by
		// Normal and Additional; Pick fills every position instead.
		if ("Normal".equalsIgnoreCase(board.getBoardType())) {
			pickRandomNumbersForNonPickBoardType(board, pickedNumbers, quantity);
		} else if ("Pick".equalsIgnoreCase(board.getBoardType())) {
			pickRandomNumbersForPickBoardType(board, pickedNumbers);
		} else if ("Additional".equalsIgnoreCase(board.getBoardType())) {
			pickRandomNumbersForNonPickBoardType(board, pickedNumbers, quantity);
		} else if ("HiLow".equalsIgnoreCase(board.getBoardType())) {
			// HiLow boards have no random pick
		}
	}

	/**
	 * Selecciona los numeros propios del bloque, additional, fraction y el qp.
	 * Los juegos 2138, 2139 y 2201 leen el numero del texto y calculan su indice.
	 */
	public void pickNumbers(ArrayList<BoardObjectValidation> mBoardObjectValidations,
							ArrayList<XPickMultiplier> xPickMultipliers, Column column, boolean isTrueQP, int gameId, int maxNumbers) {
		// Silences the first refused click caused by the programmatic clicks below; after any
		// refusal the capped handler turns the sound back on.
		shouldPlaySound = false;
		LogHelper.e(" - PickNumbers", "Init");
		ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> mNumbers = new ArrayList<>();

		// The first pass turns every validated selection on every board into a Number. For PICK_3,
		// PICK_4 and PICK_5, id comes from parsing the text and index comes from
		// NumberHelper.getPick4Index on the numeric value. Other games use the numeric value as id
		// and -1 as index.
		for (BoardObjectValidation mBoardObjectValidation : mBoardObjectValidations) {
			int size = mBoardObjectValidation.getSelectedNumbers().size();
			for (int j = 0; j < size; j++) {
				NumberObjectValidation mNumberObjectValidation = mBoardObjectValidation.getSelectedNumbers().get(j);
				com.dalvodex.loterie.louisiana.core.model.game.Number mNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				mNumber.boardId = mBoardObjectValidation.getBoardId();
				mNumber.id = (gameId == Statics.PICK_5 || gameId == Statics.PICK_4 || gameId == Statics.PICK_3 ? Long.parseLong(mNumberObjectValidation.getText()) :
						mNumberObjectValidation.getNumber());

				mNumber.isSelected = true;
				mNumber.isSpecial = (mBoardObjectValidation.getBoardType().equalsIgnoreCase("Additional") || mBoardObjectValidation.getBoardType().equalsIgnoreCase
						("Fraction") ? true : false);
				mNumber.index = (gameId == Statics.PICK_5 || gameId == Statics.PICK_4 || gameId == Statics.PICK_3 ?
						NumberHelper.getPick4Index(mNumberObjectValidation.getNumber()) : -1);
				mNumber.value = mNumber.id + "";

				// PICK_5 numbers are kept only when isValidNumber accepts them for the column's
				// game type. Every other game keeps all its numbers.
				if (gameId != Statics.PICK_5 || (Statics.PICK_5 == gameId && isValidNumber(mNumberObjectValidation, column))) {
					mNumbers.add(mNumber);
				}
			}
		}

		LogHelper.e(" - PickNumbers", new Gson().toJson(mNumbers));
		// The second pass goes board by board and selects by clicking, so each ball's handler
		// applies its board rules, updates the Number and informs the listener.
		for (BoardObjectValidation mBoardObjectValidation : mBoardObjectValidations) {
			// If board is Normal or PICK otherwise Additional or Fraction
			if (!mBoardObjectValidation.getBoardType().equalsIgnoreCase("Additional") && !mBoardObjectValidation.getBoardType().equalsIgnoreCase("Fraction")) {
				// The board's ball list has to exist for this id. Balls to click are collected
				// first and clicked after the scan, so the scan reads lit states that no click has
				// changed yet.
				List<TextView> boardNumberViews = numberViews.get(mBoardObjectValidation.getBoardId());
				List<TextView> temporaryViews = new ArrayList<>();
				List<Integer> gameTypes = new ArrayList<>();

				for (com.dalvodex.loterie.louisiana.core.model.game.Number number : mNumbers) {
					// Numbers the column already holds are skipped so their balls are not toggled
					// off. For pick games, numbers from every board are matched against this
					// board's balls by text and tag. Other games use only numbers carrying this
					// board's id.
					if (!column.containsNumber(number)) {
						if (gameId == Statics.PICK_3 || gameId == Statics.PICK_4 || gameId == Statics.PICK_5) {
							long textNumber = NumberHelper.getTextPickNumber(number.id, number.index, gameId);
							int gameType = number.index;

							for (TextView view : boardNumberViews) {
								// Ball text and tag are parsed as numbers, so this branch expects
								// a Pick-style board: a digit as text and a position as tag.
								long viewNumber = Long.parseLong(view.getText().toString());
								int viewGameType = Integer.parseInt(view.getTag().toString());

								// During the scan, every position that already has a lit ball is
								// added to gameTypes. Matched balls at those positions are skipped
								// later, so an occupied position is never overwritten.
								if (view.isSelected() && !gameTypes.contains(viewGameType)) {
									gameTypes.add(viewGameType);
								}

								if (textNumber == viewNumber && gameType == viewGameType) {
									temporaryViews.add(view);
								}
							}
						} else {
							// Check if number is associated to the current board
							if (number.boardId == mBoardObjectValidation.getBoardId()) {
								// Find the text view associated to the current number in order to 'click' it
								temporaryViews.add(boardNumberViews.get((int) number.id - 1));
							}
						}
					}
				}

				// Non-pick balls that are already lit are not clicked, because a click would
				// unlight them through their handler.
				for (TextView view : temporaryViews) {
					if (gameId == Statics.PICK_3 || gameId == Statics.PICK_4 || gameId == Statics.PICK_5) {
						int gameType = Integer.parseInt(view.getTag().toString());
						if (!gameTypes.contains(gameType)) {
							view.performClick();
						}
					} else {
						if (!view.isSelected()) {
							view.performClick();
						}
					}
				}
			} else {
				LogHelper.e(" - PickNumbers", "Additional or Fraction");
				// Numbers on this Additional or Fraction board for which column.containsQPNumber
				// is false are clicked. Without isTrueQP, the coupon ball at id-1 is clicked. With
				// isTrueQP, the statistics cell is clicked and made clickable, then its ball,
				// found by view id, is clicked so the ball's own handler runs.
				for (int i = 0; i < mNumbers.size(); i++) {
					// Operate only real nonQP numbers
					if (mNumbers.get(i).boardId == mBoardObjectValidation.getBoardId()) {
						if (!column.containsQPNumber(mNumbers.get(i))) {
							if (!isTrueQP) {
								numberViews.get(mBoardObjectValidation.getBoardId()).get((int) mNumbers.get(i).id - 1).performClick();
							} else {
								numberLinearViews.get(mBoardObjectValidation.getBoardId()).get((int) mNumbers.get(i).id - 1).performClick();
								// Get corresponding layout and click numberView
								LinearLayout numberLayout = numberLinearViews.get(mBoardObjectValidation.getBoardId()).get((int) mNumbers.get(i).id - 1);
								numberLayout.setClickable(true);
								TextView qpNumberView = (TextView) numberLayout.findViewById((int) mNumbers.get(i).id);
								qpNumberView.performClick();
							}
						}
					}
				}
			}
		}
		LogHelper.e(" - PickNumbers", "Fin");
	}

	/**
	 * Selecciona los numeros propios del bloque y el qp.
	 */
	public void pickTrueQPNumbers(BoardObjectValidation mBoardObjectValidation, ArrayList<XPickMultiplier> xPickMultipliers, Column column, boolean isTrueQP, int gameId) {
		shouldPlaySound = false;
		ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> mNumbers = new ArrayList<>();
		int size = mBoardObjectValidation.getSelectedNumbers().size();
		for (int j = 0; j < size; j++) {
			NumberObjectValidation mNumberObjectValidation = mBoardObjectValidation.getSelectedNumbers().get(j);
			com.dalvodex.loterie.louisiana.core.model.game.Number mNumber = new com.dalvodex.loterie.louisiana.core.model.game.Number();
			mNumber.boardId = mBoardObjectValidation.getBoardId();
			mNumber.id = (gameId == Statics.PICK_5 || gameId == Statics.PICK_4 || gameId == Statics.PICK_3 ? Long.parseLong(mNumberObjectValidation.getText()) :
					mNumberObjectValidation.getNumber());

			mNumber.isSelected = true;
			mNumber.isSpecial = (mBoardObjectValidation.getBoardType().equalsIgnoreCase("Additional") || mBoardObjectValidation.getBoardType().equalsIgnoreCase("Fraction") ?
					true : false);
			mNumber.index = (gameId == Statics.PICK_5 || gameId == Statics.PICK_4 || gameId == Statics.PICK_3 ?
					NumberHelper.getPick4Index(mNumberObjectValidation.getNumber()) : -1);
			mNumber.value = mNumber.id + "";
			mNumbers.add(mNumber);
		}

		LogHelper.e(" - PickNumbers", new Gson().toJson(mNumbers));
		if (!mBoardObjectValidation.getBoardType().equalsIgnoreCase("Additional") && !mBoardObjectValidation.getBoardType().equalsIgnoreCase("Fraction")) {
			List<TextView> boardNumberViews = numberViews.get(mBoardObjectValidation.getBoardId());
			List<TextView> temporaryViews = new ArrayList<>();
			List<Integer> gameTypes = new ArrayList<>();

			// i counts numbers that are already in the column and flags column.numbers by that
			// count, not by matching. The k-th already-held number sets isQP on the k-th entry of
			// column.numbers.
			int i = 0;
			for (com.dalvodex.loterie.louisiana.core.model.game.Number number : mNumbers) {
				if (!column.containsNumber(number)) {
					if (gameId == Statics.PICK_3 || gameId == Statics.PICK_4 || gameId == Statics.PICK_5) {
						long textNumber = NumberHelper.getTextPickNumber(number.id, number.index, gameId);
						int gameType = number.index;

						for (TextView view : boardNumberViews) {
							long viewNumber = Long.parseLong(view.getText().toString());
							int viewGameType = Integer.parseInt(view.getTag().toString());

							if (view.isSelected() && !gameTypes.contains(viewGameType)) {
								gameTypes.add(viewGameType);
							}

							if (textNumber == viewNumber && gameType == viewGameType) {
								temporaryViews.add(view);
							}
						}
					} else {
						// Find the text view associated to the current number in order to 'click' it
						temporaryViews.add(boardNumberViews.get((int) number.id - 1));
					}
				} else {
					// Numbers already in the column are flagged as QP
					column.numbers.get(i).isQP = true;
					i++;
				}
			}

			for (TextView view : temporaryViews) {
				if (gameId == Statics.PICK_3 || gameId == Statics.PICK_4 || gameId == Statics.PICK_5) {
					int gameType = Integer.parseInt(view.getTag().toString());
					if (!gameTypes.contains(gameType)) {
						view.performClick();
					}
				} else {
					// The click still notifies the listener. For TRUE_QP and WHITE_NUMBERS_QP
					// columns, the ball is then unlit with setSelected, which bypasses the
					// handler, so only the view changes and the Number keeps isSelected true.
					if (!view.isSelected()) {
						view.performClick();
						if (column.origin == ColumnOriginType.TRUE_QP || column.origin == ColumnOriginType.WHITE_NUMBERS_QP) {
							view.setSelected(false);
						}
					}
				}
			}
		} else {
			LogHelper.e(" - PickNumbers", "Additional or Fraction");
			for (int i = 0; i < mNumbers.size(); i++) {
				// Operate only real nonQP numbers
				if (mNumbers.get(i).boardId == mBoardObjectValidation.getBoardId()) {
					if (!column.containsQPNumber(mNumbers.get(i))) {
						if (!isTrueQP) {
							numberViews.get(mBoardObjectValidation.getBoardId()).get((int) mNumbers.get(i).id - 1).performClick();
							// On Additional and Fraction boards, TRUE_QP and POWERBALL_QP are the
							// origins whose clicked balls are unlit again, also without going
							// through the handler.
							if (column.origin == ColumnOriginType.TRUE_QP || column.origin == ColumnOriginType.POWERBALL_QP) {
								numberViews.get(mBoardObjectValidation.getBoardId()).get((int) mNumbers.get(i).id - 1).setSelected(false);
							}
						} else {
							numberLinearViews.get(mBoardObjectValidation.getBoardId()).get((int) mNumbers.get(i).id - 1).performClick();
							// Get corresponding layout and click numberView
							LinearLayout numberLayout = numberLinearViews.get(mBoardObjectValidation.getBoardId()).get((int) mNumbers.get(i).id - 1);
							numberLayout.setClickable(true);
							TextView qpNumberView = (TextView) numberLayout.findViewById((int) mNumbers.get(i).id);
							qpNumberView.performClick();
						}
					} else {
						// Numbers already in the column are flagged as QP
						for (com.dalvodex.loterie.louisiana.core.model.game.Number columnNumber : column.numbers) {
							if (columnNumber.boardId == mNumbers.get(i).boardId && columnNumber.id == mNumbers.get(i).id) {
								columnNumber.isQP = true;
								break;
							}
						}
					}
				}
			}
		}

		// Last, every column entry on this board has isQP inverted. Entries flagged true above end
		// up false, and entries that were false end up true.
		for (com.dalvodex.loterie.louisiana.core.model.game.Number number : column.numbers) {
			if (number.boardId == mBoardObjectValidation.getBoardId()) {
				number.isQP = !number.isQP;
			}
		}
		LogHelper.e(" - PickNumbers", "Fin");
	}

	/**
	 * Load series selected in boletera.
	 * @param context current Context of implementation
	 * @param selectedNumbers numbers selected to validate
	 * @param series selected series object
	 */
	public void pickBoletoNumbers(Context context, ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> selectedNumbers,
								  ArrayList<Integer> series) {
		// Starts from a cleared coupon, which also restores any series balls an earlier call
		// dimmed.
		clearAll();
		// numbersIntersection holds the series from 1 to 20 that are not in series. For example,
		// series [3, 5] gives 1, 2, 4 and 6 to 20.
		ArrayList<Integer> numbersIntersection = getSeriesIntersection(series);
		ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> removeNumberList = new ArrayList<>();
		//Collects the series numbers (board 2) that are not in the given series list.
		for (int j = 0; j < selectedNumbers.size(); j++) {
			for (int i = 0; i < numbersIntersection.size(); i++) {
				if (selectedNumbers.get(j).boardId == 2) {
					if (selectedNumbers.get(j).id == numbersIntersection.get(i)) {
						removeNumberList.add(selectedNumbers.get(j));
					}
				}
			}
		}
		//Remueve esas series de la lista de numeros.
		selectedNumbers.removeAll(removeNumberList);
		//Carga los numeros
		for (int i = 0; i < selectedNumbers.size(); i++) {
			// Board 1 balls are matched on both text and tag (position), as on Pick boards, and
			// every ball that matches is clicked.
			if (selectedNumbers.get(i).boardId == 1) {
				for (TextView view : numberViews.get(selectedNumbers.get(i).boardId)) {
					if (selectedNumbers.get(i).id == Long.parseLong(view.getText().toString())) {
						if (selectedNumbers.get(i).index == Integer.parseInt(view.getTag().toString())) {
							view.performClick();
						}
					}
				}
			} else {
				// Numbers from any other board that has views are clicked on board 2 at index
				// id-1, so they are loaded as series numbers.
				if (numberViews != null && numberViews.get(selectedNumbers.get(i).boardId) != null) {
					numberViews.get(2).get((int) selectedNumbers.get(i).id - 1).performClick();
				}
			}
		}
		//Las series no disponibles se marcan como no clickeables y se atenua su color.
		if (numbersIntersection != null && numbersIntersection.size() > 0) {
			for (int i = 0; i < numbersIntersection.size(); i++) {
				if (numberViews != null && numberViews.get(2) != null) {
					numberViews.get(2).get(numbersIntersection.get(i) - 1).setClickable(false);
					textColor = numberViews.get(2).get(numbersIntersection.get(i) - 1).getTextColors();
					numberViews.get(2).get(numbersIntersection.get(i) - 1).setTextColor(ContextCompat.getColor(context, R.color.white_transparent));
				}
			}
		}
	}

	/**
	 * Checks that the number is within the range accepted by the column's game type; returns false otherwise.
	 *
	 * @param number		 NumberObjectValidation to validate.
	 * @param column		 Column whose game type sets the accepted range.
	 */
	private Boolean isValidNumber(NumberObjectValidation number, Column column) {
		// Game types not listed here accept any number. For example, FRT3 rejects 35 and accepts
		// 30, and BCK2 rejects 29 and accepts 30.
		switch (column.availableGameType.getGameTypeName()) {
			case "BCK4":
				if (number.getNumber() < 10L) {
					return false;
				}
				break;
			case "BCK3":
				if (number.getNumber() < 20L) {
					return false;
				}
				break;
			case "BCK2":
				if (number.getNumber() < 30L) {
					return false;
				}
				break;
			case "FRT4":
				if (number.getNumber() > 40L) {
					return false;
				}
				break;
			case "FRT3":
				if (number.getNumber() > 30L) {
					return false;
				}
				break;
			case "FRT2":
				if (number.getNumber() > 20L) {
					return false;
				}
				break;
		}
		return true;
	}

	/**
	 * Returns the numbers from 1 to 20 that are not contained in the given list.
	 *
	 * @param originalList list of numbers to exclude.
	 * @return mNumbersIntersection numbers from 1 to 20 missing from originalList.
	 */
	private ArrayList<Integer> getSeriesIntersection(ArrayList<Integer> originalList) {
		ArrayList<Integer> mNumbersIntersection = new ArrayList<>();

		// The bounds 1 and 21 make the candidate series 1 to 20 inclusive. An empty originalList
		// returns all twenty.
		for (int i = 1; i < 21; i++) {
			if (!originalList.contains(i)) {
				mNumbersIntersection.add(i);
			}
		}

		return mNumbersIntersection;
	}

	public void pickRandomNumbersForNonPickBoardType(final Board board, ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> pickedNumbers, int maxNumbers) {
		// maxNumbers is the target count of picks on this board, and only the shortfall is filled.
		// A board already at or above the target is left unchanged.
		int pickedNumbersRand = 0;
		//Count the numbers already picked on this board
		for (com.dalvodex.loterie.louisiana.core.model.game.Number number : pickedNumbers) {
			if (number.boardId == board.getBoardId()) {
				pickedNumbersRand++;
			}
		}

		LogHelper.e(TAG, "pickedNumbers: " + pickedNumbersRand + ". max: " + maxNumbers);
		if (pickedNumbersRand >= maxNumbers)
			return;

		ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> numbers = new ArrayList<>();
		// Candidates are ids 1 to getMaximumNumber whose id appears in no picked Number, whatever
		// that Number's board. An id picked on another board is therefore excluded here too.
		for (int i = 0; i < board.getMaximumNumber(); i++) {
			boolean contains = false;
			for (com.dalvodex.loterie.louisiana.core.model.game.Number number : pickedNumbers) {
				if (number.id == i + 1) {
					contains = true;
				}
			}

			if (!contains) {
				com.dalvodex.loterie.louisiana.core.model.game.Number number = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				number.boardId = board.getBoardId();
				number.id = i + 1;
				number.isSelected = true;
				number.isSpecial = true;
				numbers.add(number);
			}
		}

		// For example, a target of 5 with 2 already picked on this board leaves 3 to add, so the
		// balls of the first 3 shuffled candidates are clicked.
		pickedNumbersRand = maxNumbers - pickedNumbersRand;
		int[] indecesSelected = new int[pickedNumbersRand];

		//Shuffle three times...
		Collections.shuffle(numbers);
		Collections.shuffle(numbers);
		Collections.shuffle(numbers);

		LogHelper.e(TAG, "mUpperAreaNumberViews: " + numberViews.get(board.getBoardId()).size());
		// Each click goes through the ball's handler, so a capped board can still refuse it and a
		// single-choice board keeps only the last one. Index id-1 relies on the balls being stored
		// in id order.
		for (int i = 0; i < indecesSelected.length; i++) {
			if (numbers.size() > 0) {
				//Click the view of the random number
				numberViews.get(board.getBoardId()).get((int) numbers.get(i).id - 1).performClick();
			}
		}
	}

	/**
	 * Statistics counterpart of pickRandomNumbers. Normal boards are filled through their
	 * statistics cells, Pick and Additional boards use the coupon ball methods, and Fraction and
	 * HiLow get nothing.
	 */
	public void pickRandomStatisticsNumbers(Board board, ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> pickedNumbers, int quantity) {
		if ("Normal".equalsIgnoreCase(board.getBoardType())) {
			pickRandomStatisticsNumbersForNonPickBoardType(board, pickedNumbers, quantity);
		} else if ("Pick".equalsIgnoreCase(board.getBoardType())) {
			pickRandomNumbersForPickBoardType(board, pickedNumbers);
		} else if ("Additional".equalsIgnoreCase(board.getBoardType())) {
			pickRandomNumbersForNonPickBoardType(board, pickedNumbers, quantity);
		} else if ("HiLow".equalsIgnoreCase(board.getBoardType())) {
			// HiLow boards have no random pick
		}
	}

	/**
	 * Same shortfall logic as pickRandomNumbersForNonPickBoardType. Each pick clicks the
	 * statistics cell, makes it clickable, then clicks the ball found inside it by view id,
	 * because only the ball's handler changes the selection.
	 */
	public void pickRandomStatisticsNumbersForNonPickBoardType(final Board board, ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> pickedNumbers,
															   int maxNumbers) {
		int pickedNumbersRand = 0;

		//Count the numbers already picked on this board
		for (com.dalvodex.loterie.louisiana.core.model.game.Number number : pickedNumbers) {
			if (number.boardId == board.getBoardId()) {
				pickedNumbersRand++;
			}
		}

		LogHelper.e(TAG, "pickedNumbers: " + pickedNumbersRand + ". max: " + maxNumbers);
		if (pickedNumbersRand >= maxNumbers)
			return;

		ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> numbers = new ArrayList<>();
		for (int i = 0; i < board.getMaximumNumber(); i++) {
			boolean contains = false;
			for (com.dalvodex.loterie.louisiana.core.model.game.Number number : pickedNumbers) {
				if (number.id == i + 1) {
					contains = true;
				}
			}
			if (!contains) {
				com.dalvodex.loterie.louisiana.core.model.game.Number number = new com.dalvodex.loterie.louisiana.core.model.game.Number();
				number.boardId = board.getBoardId();
				number.id = i + 1;
				number.isSelected = true;
				number.isSpecial = true;
				numbers.add(number);
			}
		}

		pickedNumbersRand = maxNumbers - pickedNumbersRand;
		int[] indecesSelected = new int[pickedNumbersRand];
		//Shuffle three times...
		Collections.shuffle(numbers);
		Collections.shuffle(numbers);
		Collections.shuffle(numbers);

		LogHelper.e(TAG, "mUpperAreaNumberViews: " + numberLinearViews.get(board.getBoardId()).size());
		for (int i = 0; i < indecesSelected.length; i++) {
			//Click the view of the random number
			if (numbers.size() > 0) {

				numberLinearViews.get(board.getBoardId()).get((int) numbers.get(i).id - 1).performClick();
				LinearLayout numberLayout = numberLinearViews.get(board.getBoardId()).get((int) numbers.get(i).id - 1);
				numberLayout.setClickable(true);
				TextView qpNumberView = (TextView) numberLayout.findViewById((int) numbers.get(i).id);
				qpNumberView.performClick();
			}
		}
	}

	public void pickRandomNumbersForPickBoardType(final Board board, ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> pickedNumbers) {
		Random r = new Random();

		// There is one slot per position, sized by getMinimumUserSelections, and -1 marks a free
		// slot. Every picked Number's index has to be below that size, since it is used directly
		// as the slot.
		long[] indecesSelected = new long[board.getMinimumUserSelections()];
		for (int i = 0; i < indecesSelected.length; i++) {
			indecesSelected[i] = -1;
		}

		for (int i = 0; i < pickedNumbers.size(); i++) {
			indecesSelected[pickedNumbers.get(i).index] = pickedNumbers.get(i).id;
		}

		// Free slots get a random digit from 0 to 9. For example, 3 positions with 7 already at
		// index 1 start as [-1, 7, -1] and might end as [4, 7, 0].
		for (int i = 0; i < indecesSelected.length; i++) {
			if (indecesSelected[i] == -1) {
				indecesSelected[i] = r.nextInt(10);
				LogHelper.e(TAG, "indecesSelected[i]: " + i + " " + indecesSelected[i]);
			}
		}

		// The caller's pickedNumbers list is emptied here. The new picks reach the caller only
		// through the listener as their balls are clicked.
		pickedNumbers.clear();
		ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> numbers = new ArrayList<>();

		for (int i = 0; i < indecesSelected.length; i++) {
			com.dalvodex.loterie.louisiana.core.model.game.Number number = new com.dalvodex.loterie.louisiana.core.model.game.Number();
			number.boardId = board.getBoardId();
			number.id = indecesSelected[i];
			number.isSpecial = false;
			number.isSelected = true;
			number.index = i;
			numbers.add(number);
		}

		// All balls are unlit first, so each click below turns its ball on rather than off. This
		// bypasses the handlers, so the listener hears of no deselection.
		for (TextView numberView : numberViews.get(board.getBoardId())) {
			numberView.setSelected(false);
		}

		ArrayList<TextView> numbersViews = new ArrayList<>();
		// Balls are found by their text (the digit) and their tag (the position), and each is
		// clicked once so the Pick handler selects it and reports it.
		for (com.dalvodex.loterie.louisiana.core.model.game.Number selectedNumber : numbers) {
			for (TextView numberView : numberViews.get(board.getBoardId())) {
				if (selectedNumber.id == Long.parseLong(numberView.getText().toString())) {
					if (selectedNumber.index == Integer.parseInt(numberView.getTag().toString())) {
						numbersViews.add(numberView);
					}
				}
			}
		}

		for (TextView view : numbersViews) {
			view.performClick();
		}
	}
}
