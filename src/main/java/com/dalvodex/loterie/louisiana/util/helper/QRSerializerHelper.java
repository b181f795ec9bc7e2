/*
 * Turns a coupon, meaning its columns of picked numbers, draw-count selection, add-on flag and
 * quick-pick origins, into one compact numeric string for a QR code. createQRCodeForCoupon chooses
 * a layout by game type. Each layout appends segments of a field index, a count and zero-padded
 * values to a body, runs CRC16CCITT over that body, and prefixes a fixed header and the five-digit
 * checksum. createQRCodeForFastPlay builds a shorter code around a ticket id with the same
 * checksum. The private tag helpers build an "@"-prefixed text format from the same data and share
 * the static longFormat with the numeric helpers.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType;
import com.dalvodex.loterie.louisiana.core.enumeration.GameType;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.Number;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class QRSerializerHelper {
	/**
	 * Holds field-index constants for the numeric layouts. The Powerball and Mega Millions
	 * second-panel offsets feed the red-ball and quick-pick field indices that
	 * createQRCodeForCoupon computes per column.
	 */
	class QRGameType {

		public static final String MagicNumber = "a2c6e";
		
		public static final int MLQRGameTypeInDrawOrder = 0;
		public static final int MLQRGameTypeInRandomOrder = 1;
		public static final int MLQRGameTypeOneDigit = 3;

		/**
		 * With a second-panel offset of 7, the red field of column i gets index 7 + i, so columns
		 * 0 and 1 use "07" and "08". The quick-pick markers add 5 or 10 to the same offset.
		 */
		public static final int QRPowerballFirstPanelOffset = 2;
		public static final int QRPowerballSecondPanelOffset = 7;
		
		public static final int QRHotLottoFirstPanelOffset = 2;
		public static final int QRHotLottoSecondPanelOffset = 7;
		
		/**
		 * These take part in the Mega Millions layout only when
		 * DateHelper.isBeforeMegaMillionsChange() is true. The other branch uses the literal bases
		 * 1, 6, 11 and 16.
		 */
		public static final int QRMegaMillionsFirstPanelOffset = 2;
		public static final int QRMegaMillionsSecondPanelOffset = 7;
		
		public static final int QRBigSkyBonusFirstPanelOffset = 1;
		public static final int QRBigSkyBonusSecondPanelOffset = 9;
		
		public static final int QRMontanaCashFirstPanelOffset = 1;
		public static final int QRMontanaCashSecondPanelOffset = 6;

		public static final int QRLuckyForLifeFirstPanelOffset = 1;
		public static final int QRLuckyForLifeSecondPanelOffset = 6;

		public static final int QRWildCardFirstPanelOffset = 1;
		public static final int QRWildCardSecondPanelOffset = 6;
		public static final int QRWildCardSecondPanelSuitOffset = 4;
		public static final int QRWildCardSecondPanelSpecialOptionOffset = 10;
	}

	/**
	 * Pads to at least two digits without cutting longer values: 3 becomes "03", 42 stays "42" and
	 * 123 stays "123". Every numbers*Tag helper formats through this one shared static instance.
	 */
	static NumberFormat longFormat = new DecimalFormat("00");

	private static String IDTagWithText(String text) {
		return String.format("@ID,%s", text);
	}

	/**
	 * Formats the game code looked up from gameType as plain text. The context argument plays no
	 * part in the result.
	 */
	private static String gameCodeTagForGameType(GameType gameType, Context context) {
		return String.format("%s", GamesHelper.getGameCodeByGameType(gameType));
	}

	/**
	 * Builds a six-character segment: the fixed field "0001" followed by the multiplier padded to
	 * two digits, so 2 becomes "000102". A value of 100 or more widens the segment past six
	 * characters.
	 */
	private static String couponMultiplier(int multiplier) {
		return String.format("0001%02d", multiplier);
	}

	/**
	 * Returns a fixed six-character segment in the same field-count-value shape as
	 * couponMultiplier.
	 */
	private static String familyOneExtraPlay() {
		return "010100";
	}

	/**
	 * Same shape as couponMultiplier but under field "0101", so 1 becomes "010101".
	 */
	private static String hotLottoSizzler(int _double) {
		return String.format("0101%02d", _double);
	}

	private static String gameTypeSystemNumberTagWithNumber(int number) {
		return String.format("@S,%s", number);
	}

	private static String quickPickTag() {
		return "@QP";
	}

	private static String superKinoTag() {
		return "@SK";
	}

	private static String areaTagWithNumber(int area) {
		return String.format("@A,%s", area);
	}

	/**
	 * Encodes a panel as a two-digit field index (offset + digitsLength), a two-digit count and
	 * each id minus one in two digits. For offset 2, digitsLength 7 and ids {1, 10}: "09" + "02" +
	 * "00" + "09" = "09020009".
	 */
	private static String numbersTagForNumbers(ArrayList<Number> numbers, int offset, int digitsLength) {
		String[] _numbers = new String[numbers.size()];
		for (int i = 0, arrayLen = _numbers.length; i < arrayLen; i++) {
			// Ids are stored one-based, while the encoded value is zero-based.
			_numbers[i] = longFormat.format(numbers.get(i).id - 1);
		}
		// %02d pads but does not cap, so an index or count of 100 or more takes three characters
		// and shifts every later field.
		return String.format("%02d%02d%s", offset + digitsLength, numbers.size(), TextUtils.join("", _numbers));
	}

	/**
	 * Same encoding as numbersTagForNumbers, but it accepts any List rather than only an
	 * ArrayList.
	 */
	private static String numbersTagForWildcardNumbers(List<Number> numbers, int offset, int digitsLength) {
		String[] _numbers = new String[numbers.size()];
		for (int i = 0, arrayLen = _numbers.length; i < arrayLen; i++) {
			_numbers[i] = longFormat.format(numbers.get(i).id - 1);
		}
		return String.format("%02d%02d%s", offset + digitsLength, numbers.size(), TextUtils.join("", _numbers));
	}

	/**
	 * Same encoding, with the field-index addend fixed at 7 instead of passed in: offset 3 with
	 * one id 5 gives "1001" + "04".
	 */
	private static String lowerNumbersTagForNumbers(ArrayList<Number> numbers, int offset) {
		String[] _numbers = new String[numbers.size()];
		for (int i = 0, arrayLen = _numbers.length; i < arrayLen; i++) {
			_numbers[i] = longFormat.format(numbers.get(i).id - 1);
		}
		return String.format("%02d%02d%s", offset + 7, numbers.size(), TextUtils.join("", _numbers));
	}

	private static String multiplierTagWithNumber(
            GameType gameType, int multiplier) {

	    if (multiplier == 1) {
	        return "";
        }

		// The switch has only a default branch, so gameType does not change the output.
		switch (gameType) {
			default:
				return String.format("@MP,%s", multiplier);
		}
	}

	private static String consecutiveDrawsTagWithNumber(
            GameType gameType, int consecutiveDraws) {
		if (consecutiveDraws == 1) {
			return "";
		}


		switch (gameType) {
			case KENO:
				// The KENO case has no break, so any KENO count other than 700 falls through to
				// the default "@CD,n" form. 700 alone is sent as the fixed list "@CD,100,200,400".
				if (consecutiveDraws == 700) {
					return "@CD,100,200,400";
				}
			default:
				return String.format("@CD,%s", consecutiveDraws);
		}
	}

	private static String futureDrawsTagWithNumber(int futureDraws) {
		if (futureDraws == 0) {
			return "";
		}		
		return String.format("@FD,%s", futureDraws);
	}	

	private static String secondaryGameTagWithNumber(int secondaryGame) {
		if (secondaryGame == 0) {
			return "";
		}
		return String.format("@SG,%s", secondaryGame);
	}

	private static String sequentialNumbersTagWithNumber(int sequentialNumbers) {
		return String.format("@SN,%s", sequentialNumbers);
	}

	private static String randomNumbersTagWithNumbers(ArrayList<Number> randomNumbers) {
		return String.format("@RN%s", TextUtils.join(",", randomNumbers.toArray()));
	}

	private static String columnTagWithColumn(int column , int numberId) {
		return String.format("@C%s,%s", column, numberId);
	}

	private static String columnTagWithColumnForArray(int column, Long[] numberId) {
		return String.format("@C%s,%s", column, TextUtils.join(",", numberId));
	}

	private static String gameTypeTagForGameType(int gameType) {
		if(gameType == Column.GAME_TYPE_MUTLIPLE_CHOICES_VALUE) {
			return String.format("@GT,%s", "0,1");
		}
		return String.format("@GT,%s", gameType);
	}

	/**
	 * Runs over every coupon code just before createQRCodeForCoupon returns it.
	 */
	private static String postProcessedStringForString(String string) {
		// Replace the ^@ escape sequence with ^.
		return string.replace("^@", "^");
	}

	/**
	 * The stored multiplier is one-based and the segment is zero-based, so 3 becomes
	 * couponMultiplier(2), which is "000102". Zero writes no multiplier segment. With extraPlay
	 * set, "010100" follows.
	 */
	private static String bodyInitFragmentForFamilyOne(int multiplierNumber, boolean extraPlay) {
		LogHelper.d("TempLog", "bodyInitFragmentForFamilyOne, multiplierNumber: "+multiplierNumber+" extraplay "+extraPlay);
		StringBuilder stringBuilder = new StringBuilder();
		if(multiplierNumber != 0) {
			stringBuilder.append(couponMultiplier(multiplierNumber-1));
		}
		if(extraPlay){
			stringBuilder.append(familyOneExtraPlay());
		}
			
		return stringBuilder.toString();
	}

	/**
	 * Same multiplier handling as the family-one variant, with no extra-play segment. Its log
	 * message carries the family-one method name.
	 */
	private static String bodyInitFragmentForFamilyTwo(int multiplierNumber) {
        LogHelper.d("TempLog", "bodyInitFragmentForFamilyOne, multiplierNumber: " + multiplierNumber);
        StringBuilder stringBuilder = new StringBuilder();
        if (multiplierNumber != 0) {
            stringBuilder.append(couponMultiplier(multiplierNumber - 1));
        }

        return stringBuilder.toString();
    }

	/**
	 * Logs the area number and offset and returns an empty string whatever the panel contents are.
	 * bodyFragmentForSecondPanel behaves the same way.
	 */
	private static String bodyFragmentForFirstPanel(GameType gameType,
													int areaNumber,ArrayList<Number> numbers,int offset) {

        LogHelper.d("TempLog", "bodyFragmentForFirstPanel, areaNumber: " + areaNumber + " offset: " + offset);
        return "";
    }

	private static String bodyFragmentForSecondPanel(GameType gameType,
													 int areaNumber,ArrayList<Number> numbers,int offset) {

        LogHelper.d("TempLog", "bodyFragmentForSecondPanel, areaNumber: " + areaNumber + " offset: " + offset);
        return "";
    }

	/**
	 * A null list yields an empty string. Otherwise the list is encoded with numbersTagForNumbers,
	 * using areaNumber as the offset and 7 as the addend.
	 */
	private static String bodyFragmentForFamilyOneNumber(GameType gameType, int areaNumber, ArrayList<Number> numbers) {
		StringBuilder stringBuilder = new StringBuilder();
		if (numbers != null) {

			stringBuilder.append(numbersTagForNumbers(numbers, areaNumber,7));

		}
		return stringBuilder.toString();
	}

	/**
	 * Returns null whatever the arguments.
	 */
	private static String bodyFragmentWithAreaNumberForFamilyOne(GameType gameType, int areaNumber, Integer gameSizzler,
			ArrayList<Number> firstPanelNumbers, ArrayList<Number> seconPanelNumbers, boolean numberX, Integer quantity) {
        return null;
	}

	private static String bodyFragmentWithAreaNumberForFamilyTwo(int areaNumber,
                                                                 ArrayList<Number> numbers,
                                                                 Integer sillyNumberSequentialNumbers,
                                                                 boolean QP) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(areaTagWithNumber(areaNumber));

        // Column tags are numbered from 1 by position in the list, not by any field of Number.
        int i = 1;
        for (Number number : numbers) {
            stringBuilder.append(columnTagWithColumn(i, (int) number.id));
            ++i;
        }

        if (sillyNumberSequentialNumbers != null) {
            stringBuilder.append(sequentialNumbersTagWithNumber(sillyNumberSequentialNumbers));
        }

        if (QP) {
            stringBuilder.append(quickPickTag());
        }

        return stringBuilder.toString();
    }

	private static String bodyFragmentWithAreaNumberForFamilyThee(
            GameType gameType, int areaNumber, Integer gameSizzler, ArrayList<Number> numbers, boolean QP, Integer quantity) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(areaTagWithNumber(areaNumber));
        if (gameSizzler != null) {
            stringBuilder.append(gameTypeTagForGameType(gameSizzler));
        }

        int maxNumbersPerRow = 10;
        int rows = 3;

        // Each row has ten slots, and -1 marks a free slot. A Number.index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException, and an eleventh number in a row finds no free slot and
        // is not placed.
        long[][] arrRows = new long[rows][maxNumbersPerRow];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < maxNumbersPerRow; j++) {
                arrRows[i][j] = -1;
            }
        }

        // Place each number in the first free slot of its row.
        for (int i = 0; i < numbers.size(); i++) {
            // Number.index chooses the row. Within a row, numbers keep the order they had in the
            // input list.
            int row = numbers.get(i).index;
            for (int j = 0; j < maxNumbersPerRow; j++) {
                if (arrRows[row][j] == -1) {
                    arrRows[row][j] = numbers.get(i).id;
                    break;
                }
            }
        }

        ArrayList<Long> arrRow1 = new ArrayList<Long>();
        ArrayList<Long> arrRow2 = new ArrayList<Long>();
        ArrayList<Long> arrRow3 = new ArrayList<Long>();
        // Slots fill from the left with no gaps, so the first -1 in a row marks its end.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < maxNumbersPerRow; j++) {
                if (arrRows[i][j] == -1) {
                    break;
                }
                if (i == 0) {
                    arrRow1.add(arrRows[i][j]);
                }
                if (i == 1) {
                    arrRow2.add(arrRows[i][j]);
                }
                if (i == 2) {
                    arrRow3.add(arrRows[i][j]);
                }
            }
        }

        // Empty rows write no tag, so a coupon with numbers only in row 3 writes just "@C3,...".
        if (arrRow1.size() > 0) {
            Long[] numbersArr = new Long[arrRow1.size()];
            for (int i = 0; i < arrRow1.size(); i++) {
                numbersArr[i] = arrRow1.get(i);
            }

            stringBuilder.append(columnTagWithColumnForArray(1, numbersArr));
        }

        if (arrRow2.size() > 0) {
            Long[] numbersArr = new Long[arrRow2.size()];
            for (int i = 0; i < arrRow2.size(); i++) {
                numbersArr[i] = arrRow2.get(i);
            }

            stringBuilder.append(columnTagWithColumnForArray(2, numbersArr));
        }

        if (arrRow3.size() > 0) {
            Long[] numbersArr = new Long[arrRow3.size()];
            for (int i = 0; i < arrRow3.size(); i++) {
                numbersArr[i] = arrRow3.get(i);
            }

            stringBuilder.append(columnTagWithColumnForArray(3, numbersArr));
        }

        if (QP) {
            stringBuilder.append(quickPickTag());
        }

        // A null quantity skips the tag, and a quantity of 1 also writes nothing because
        // multiplierTagWithNumber returns "" for it.
        if (quantity != null) {
            stringBuilder.append(multiplierTagWithNumber(gameType, quantity));
        }

        return stringBuilder.toString();
    }

	/**
	 * Builds a fast-play code from a fixed body. The context argument does not affect the result.
	 */
	public static String createQRCodeForFastPlay(Context context, String ticketId) {
		String code = "000101";        
        String prefix = "a2dla";
        String version = "0100";
        // The checksum covers only the body, not the ticket id. Its value therefore does not
        // depend on ticketId.
        String checkSum = String.format("%05d", CRC16CCITT(code)); /* checksum */
        String body = code;
        // The ticket id goes between the version and the checksum, so the code is 20 characters
        // plus the length of ticketId.
        String qrCode = prefix + version + ticketId + checkSum + body;
        LogHelper.d("QRCode", qrCode);
        return qrCode;
	}
	
	/**
	 * Resolves the game from coupon.gameId and builds that game's numeric layout. Each layout
	 * concatenates the body segments, checksums them with CRC16CCITT, formats the result as five
	 * digits and returns header + checksum + body.
	 */
	public static String createQRCodeForCoupon(Coupon coupon, Context context) {
		// A game type with no case below reaches default, so qrCode stays "" and the method
		// returns an empty string.
		GameType gameType = GamesHelper.getGameTypeByGameCode(coupon.gameId);
		String qrCode = "";
		switch (gameType) {
        	// Body layout: multiplier segment, extra-play segment, one numbers segment per column
        	// at index i + 2, then a "0101" marker at index i + 7 for each true quick-pick column.
        	case EASY_5:
        		{
            		StringBuilder qrCodeBody = new StringBuilder();
            		StringBuilder supportedMultiplier = new StringBuilder("0001");
            		StringBuilder supportedExtraPlay = new StringBuilder("0101");
            		// The value is the position of the chosen draw count in the configured draw
            		// options, prefixed with "0". A position of 3 gives "000103".
            		supportedMultiplier.append("0" + Integer.toString(coupon.gameRulesConfiguration.getMultipleDraws().getAvailableSelectionPos(coupon.multipleDraws)));
            		// The extra-play segment ends in "00" when there is no secondary game and in
            		// "01" otherwise.
            		supportedExtraPlay.append("0".concat(coupon.secondaryGame == 0 ? "0" : "1"));

            		qrCodeBody.append(supportedMultiplier.toString());
            		qrCodeBody.append(supportedExtraPlay.toString());
                    for ( int i = 0; i < coupon.columns.size(); i++)
                    {
                    	StringBuilder supportedColumn = new StringBuilder();
                    	// Column 0 gets "02" and column 3 gets "05". Only the "0" prefix pads this
                    	// index.
                    	String supportedColumnIndex = "0" + Integer.toString(i + 2);

                    	StringBuilder supportedColumnNumberBuilder = new StringBuilder();
                    	int countPerColumn = 0;
                        for (int j = 0; j < coupon.columns.get(i).numbers.size(); j++)
                        {
                            // Numbers flagged as quick picks are left out of the segment and not
                            // counted.
                            if(coupon.columns.get(i).numbers.get(j).isQP)
                            	continue;

                            Number number = coupon.columns.get(i).numbers.get(j);
                            // Values are zero-based and padded to two digits: id 7 is written "06"
                            // and id 15 is written "14".
                            if(number.id - 1 < 10)
                            	supportedColumnNumberBuilder.append("0");
                            supportedColumnNumberBuilder.append(number.id - 1);
                            ++countPerColumn;
                        }
                    	// The count is "0" followed by the count: 5 gives "05". A column holding
                    	// ids 3 and 15 writes "02" + "02" + "0214".
                    	String strCount = "0" + Integer.toString(countPerColumn);
                        // A column with no hand-picked numbers writes no segment at all. Its
                        // quick-pick marker below still records it.
                        if (countPerColumn > 0) {
                        	supportedColumn.append(supportedColumnIndex);
                        	supportedColumn.append(strCount);
                        	supportedColumn.append(supportedColumnNumberBuilder.toString());
                        }
                        qrCodeBody.append(supportedColumn.toString());
                    }

                    // Mark quick-pick columns
                    for (int i = 0; i < coupon.columns.size(); i++)
                    {
                    	StringBuilder supportedColumn = new StringBuilder();
                        // Origin is compared by enum name. Only TRUE_QP columns get a marker:
                        // column 0 writes "070101" and column 3 writes "100101".
                        if (coupon.columns.get(i).origin.name().equals(ColumnOriginType.TRUE_QP.name())) {
                            int position = (i + 7);
                            supportedColumn.append(position < 10 ? "0" + Integer.toString(position) : Integer.toString(position));
                            supportedColumn.append("0101");
                        }
                        if(!supportedColumn.toString().equals("")) {
                        	qrCodeBody.append(supportedColumn.toString());
                        }
                    }
                    // Here the checksum is taken over the finished body, the same string that
                    // follows the header.
                    String checkSum = String.format("%05d", CRC16CCITT(qrCodeBody.toString()));                    
                    String header  = "a2dla0100005170";
                    // The header is a fixed literal of fifteen characters and the checksum is five
                    // digits, so the body starts at character 20.
                    qrCode = header + checkSum + qrCodeBody.toString();
                    LogHelper.d("QRCode", qrCode);
	        	}
        		break;
        	// Body layout: multiplier, extra play, white-ball segments at index i + 2, red-ball
        	// segments at index 7 + i, then "0101" markers for white quick picks at 12 + i and red
        	// quick picks at 17 + i.
        	case POWERBALL:
        		{
            		StringBuilder qrCodeBody = new StringBuilder();
            		StringBuilder supportedMultiplier = new StringBuilder("0001");
            		StringBuilder supportedExtraPlay = new StringBuilder("0101");
                    StringBuilder supportedWhiteAreaOne   = new StringBuilder();
                    StringBuilder supportedRedAreaOne     = new StringBuilder();
                    StringBuilder supportedWhiteAreas     = new StringBuilder();
                    StringBuilder supportedRedAreas     = new StringBuilder();

                    String multiplier = "0" + Integer.toString(coupon.gameRulesConfiguration.getMultipleDraws().getAvailableSelectionPos(coupon.multipleDraws));
                    supportedMultiplier.append(multiplier);
                    
                    String extraPlay = "0" + (coupon.secondaryGame > 0 ? 1 : 0);
                    supportedExtraPlay.append(extraPlay);

                    for (int i = 0; i < coupon.columns.size(); i++)
                    {
                    	String supportedColumnIndex = "0" + Integer.toString(i + 2);
                    	
                    	StringBuilder supportedColumnNumberBuilder = new StringBuilder();
                    	int countPerColumn = 0;
                    	// Board 1 holds the white balls. They are encoded like EASY_5 numbers,
                    	// skipping isQP entries and leaving columns with none out.
                    	for (int j = 0; j < coupon.columns.get(i).getNumbersForBoardId(1).size(); j++)
                        {
                    		if(coupon.columns.get(i).getNumbersForBoardId(1).get(j).isQP)
                    			continue;
                    		
                    		Number number = coupon.columns.get(i).getNumbersForBoardId(1).get(j);
                    		if(number.id - 1 < 10)
                    			supportedColumnNumberBuilder.append("0");
                    		supportedColumnNumberBuilder.append(number.id - 1);
                    		++countPerColumn;
                        }
                    	String strCount = "0" + Integer.toString(countPerColumn);
                    	if(countPerColumn > 0) {
                    		supportedWhiteAreas.append(supportedColumnIndex);
                    		supportedWhiteAreas.append(strCount);
                    		supportedWhiteAreas.append(supportedColumnNumberBuilder.toString());
                    	}
                    }

                    for (int i = 0; i < coupon.columns.size(); i++)
                    {
                    	// Columns whose red ball is a quick pick, either TRUE_QP or POWERBALL_QP,
                    	// write no red segment. They are marked in the loop below instead.
                    	if(coupon.columns.get(i).origin.name().equals(ColumnOriginType.TRUE_QP.name())
                    	 || coupon.columns.get(i).origin.name().equals(ColumnOriginType.POWERBALL_QP.name()) ) {
                        	continue;
                        }

                    	// Column 0 gets "07" and column 4 gets "11"; the "0" is added only below
                    	// 10.
                    	String supportedRedColumnIndex = Integer.toString(QRGameType.QRPowerballSecondPanelOffset + i);
                    	if (QRGameType.QRPowerballSecondPanelOffset + i < 10)
                    		supportedRedColumnIndex = "0" + Integer.toString(QRGameType.QRPowerballSecondPanelOffset + i);

                    	StringBuilder supportedColumnNumberBuilder = new StringBuilder();
                    	for (int j = 0; j < coupon.columns.get(i).getNumbersForBoardId(2).size(); j++)
                        {

                    		Number number = coupon.columns.get(i).getNumbersForBoardId(2).get(j);
                    		if(number.id - 1 < 10)
                    			supportedColumnNumberBuilder.append("0");
                    		supportedColumnNumberBuilder.append(coupon.columns.get(i).getNumbersForBoardId(2).get(j).id - 1);
                        }
                    	supportedRedAreas.append(supportedRedColumnIndex);
                    	// The count field is the literal "01" here, while the loop above appends
                    	// every board-2 number of the column without filtering isQP.
                    	supportedRedAreas.append("01");
                    	supportedRedAreas.append(supportedColumnNumberBuilder.toString());
                    	
                    }

                    for (int i = 0; i < coupon.columns.size(); i++)
                    {
                        if (coupon.columns.get(i).origin.name().equals(ColumnOriginType.WHITE_NUMBERS_QP.name())
                         || coupon.columns.get(i).origin.name().equals(ColumnOriginType.TRUE_QP.name()) ) {
                            // TRUE_QP columns are marked in both the white and the red lists.
                            // Column 0 gets "120101" as its white marker and "170101" as its red
                            // marker.
                            int whiteExtraNo = QRGameType.QRPowerballSecondPanelOffset + 5 + i;
                        	supportedWhiteAreaOne.append(Integer.toString(whiteExtraNo));
                        	supportedWhiteAreaOne.append("0101");
                        } 
                        if(coupon.columns.get(i).origin.name().equals(ColumnOriginType.POWERBALL_QP.name())
                           || coupon.columns.get(i).origin.name().equals(ColumnOriginType.TRUE_QP.name()) ) {
                            // Base 17 equals the second-panel offset 7 plus 10. These indices are
                            // not zero-padded, but they are at least 17, so they have two digits
                            // for small column counts.
                            int redQpNo = (QRGameType.QRPowerballSecondPanelOffset + 10) + i;
                        	supportedRedAreaOne.append(Integer.toString(redQpNo));
                        	supportedRedAreaOne.append("0101");
                        }
                    }

                    // The string checksummed here holds the same six parts, in the same order, as
                    // qrCodeBody below. The checksum therefore matches the body that follows the
                    // header.
                    String checkSum = String.format("%05d", CRC16CCITT(supportedMultiplier.toString() + supportedExtraPlay.toString() 
                    												+ supportedWhiteAreas.toString()
                    												+ supportedRedAreas.toString()
                    												+ supportedWhiteAreaOne.toString() + supportedRedAreaOne.toString()
                    												) );

                    String header = "a2dla0100005172";
                    qrCodeBody.append(supportedMultiplier.toString());
                    qrCodeBody.append(supportedExtraPlay.toString());
                    qrCodeBody.append(supportedWhiteAreas);
                    qrCodeBody.append(supportedRedAreas);
                    qrCodeBody.append(supportedWhiteAreaOne);
                    qrCodeBody.append(supportedRedAreaOne);
                    qrCode = header + checkSum + qrCodeBody.toString();
                    LogHelper.d("QRCode", qrCode);
	        	}
        		break;
        	// Same structure as POWERBALL. DateHelper.isBeforeMegaMillionsChange() switches
        	// between two numberings and decides whether an extra-play segment is present.
        	case MEGA_MILLIONS:
        		{
                	String supportedPartOfGameType = "";        			
            		// The choice becomes the first two characters of the version string: "01"
            		// before the change and "02" after it.
            		if(DateHelper.isBeforeMegaMillionsChange().booleanValue())
                		 supportedPartOfGameType = "01";
            		else                		
                		 supportedPartOfGameType = "02";

        			StringBuilder qrCodeBody = new StringBuilder();
            		StringBuilder supportedMultiplier = new StringBuilder("0001");
            		StringBuilder supportedExtraPlay = new StringBuilder();
                    StringBuilder supportedWhiteAreaOne   = new StringBuilder();
                    StringBuilder supportedRedAreaOne     = new StringBuilder();
                    StringBuilder supportedWhiteAreas     = new StringBuilder();
                    StringBuilder supportedRedAreas     = new StringBuilder();
            		String multiplier = "0" + Integer.toString(coupon.gameRulesConfiguration.getMultipleDraws().getAvailableSelectionPos(coupon.multipleDraws));
                    supportedMultiplier.append(multiplier);
                    // After the change the extra-play builder stays empty, so the body starts
                    // straight after the multiplier segment.
                    if(DateHelper.isBeforeMegaMillionsChange().booleanValue())
                    {
						String extraPlay = "0" + (coupon.secondaryGame > 0 ? 1 : 0);
						supportedExtraPlay.append("0101");
						supportedExtraPlay.append(extraPlay);
                    }

                    for (int i = 0; i < coupon.columns.size(); i++)
                    {

                        // White-ball fields start at "02" before the change and at "01" after it,
                        // one index lower because the extra-play field is gone.
                        String supportedColumnIndex = "0" + Integer.toString(DateHelper.isBeforeMegaMillionsChange().booleanValue() ? 2 + i : 1 + i );

                    	StringBuilder supportedColumnNumberBuilder = new StringBuilder();
                    	int countPerColumn = 0;
                    	for (int j = 0; j < coupon.columns.get(i).getNumbersForBoardId(1).size(); j++)
                        {
                    		if(coupon.columns.get(i).getNumbersForBoardId(1).get(j).isQP)
                    			continue;
                    		
                    		Number number = coupon.columns.get(i).getNumbersForBoardId(1).get(j);
                    		if(number.id - 1 < 10)
                    			supportedColumnNumberBuilder.append("0");
                    		supportedColumnNumberBuilder.append(number.id - 1);
                    		++countPerColumn;
                        }
                    	String strCount = "0" + Integer.toString(countPerColumn);
                    	if(countPerColumn > 0) {
                    		supportedWhiteAreas.append(supportedColumnIndex);
                    		supportedWhiteAreas.append(strCount);
                    		supportedWhiteAreas.append(supportedColumnNumberBuilder.toString());
                    	}
                    }

                    for (int i = 0; i < coupon.columns.size(); i++)
                    {
                    	if(coupon.columns.get(i).origin.name().equals(ColumnOriginType.TRUE_QP.name())
                    	 || coupon.columns.get(i).origin.name().equals(ColumnOriginType.POWERBALL_QP.name()) ) {
                        	continue;
                        }
                    	// Red indices are 7 + i before the change and 6 + i after it, so column 0
                    	// writes "07" or "06".
                    	int redColumnIndex = 0;
                    	if(DateHelper.isBeforeMegaMillionsChange().booleanValue())
                    	{
                    		redColumnIndex = QRGameType.QRMegaMillionsSecondPanelOffset + i;
                    	} else {
                    		redColumnIndex = 6 + i;
                    	}
                    	String supportedRedColumnIndex = Integer.toString(redColumnIndex);
                    	if (redColumnIndex < 10)
                    		supportedRedColumnIndex = "0" + Integer.toString(redColumnIndex);

                    	StringBuilder supportedColumnNumberBuilder = new StringBuilder();
                    	for (int j = 0; j < coupon.columns.get(i).getNumbersForBoardId(2).size(); j++)
                        {
                    		Number number = coupon.columns.get(i).getNumbersForBoardId(2).get(j);
                    		if(number.id - 1 < 10)
                    			supportedColumnNumberBuilder.append("0");
                    		supportedColumnNumberBuilder.append(number.id - 1);
                        }
                    	supportedRedAreas.append(supportedRedColumnIndex);
                    	supportedRedAreas.append("01");
                    	supportedRedAreas.append(supportedColumnNumberBuilder.toString());
                    	
                    }

                    for (int i = 0; i < coupon.columns.size(); i++)
                    {
                        if (coupon.columns.get(i).origin.name().equals(ColumnOriginType.WHITE_NUMBERS_QP.name())
                         || coupon.columns.get(i).origin.name().equals(ColumnOriginType.TRUE_QP.name()) ) {

                        	// White quick-pick markers sit at 12 + i before the change and at 11 +
                        	// i after it.
                        	int offset = 0;
                        	if(DateHelper.isBeforeMegaMillionsChange().booleanValue())
                        	{
                        		offset = QRGameType.QRMegaMillionsSecondPanelOffset + 5 + i;

                        	}
                        	else
                        	{
                        		offset = 11 + i;

                        	}
                            
                        	supportedWhiteAreaOne.append(Integer.toString(offset));
                        	supportedWhiteAreaOne.append("0101");
                        } 
                        if(coupon.columns.get(i).origin.name().equals(ColumnOriginType.POWERBALL_QP.name())
                           || coupon.columns.get(i).origin.name().equals(ColumnOriginType.TRUE_QP.name()) ) {
                        	
                        // Red quick-pick markers sit at 17 + i before the change and at 16 + i
                        // after it. TRUE_QP columns also get a white marker above.
                        int offset = 0;                        
                    	if(DateHelper.isBeforeMegaMillionsChange().booleanValue())
                    	{
                    		offset = QRGameType.QRMegaMillionsSecondPanelOffset + 10 + i;
                   }
                		else
                		{
                    		offset = 16 + i;

                		}

                            supportedRedAreaOne.append(Integer.toString(offset));
                        	supportedRedAreaOne.append("0101");
                        }
                    }

                    String checkSum = String.format("%05d", CRC16CCITT(supportedMultiplier.toString() + supportedExtraPlay.toString() 
                    												+ supportedWhiteAreas.toString()
                    												+ supportedRedAreas.toString()
                    												+ supportedWhiteAreaOne.toString() + supportedRedAreaOne.toString()
                    												) );

                    String prefix   = "a2dla";
                    // The header is built from "a2dla", the two-digit part chosen above and a
                    // fixed suffix, rather than one literal as in the other games.
                    String version  = supportedPartOfGameType+"00005189";
                    qrCodeBody.append(supportedMultiplier.toString());
                    qrCodeBody.append(supportedExtraPlay.toString());
                    qrCodeBody.append(supportedWhiteAreas);
                    qrCodeBody.append(supportedRedAreas);
                    qrCodeBody.append(supportedWhiteAreaOne);
                    qrCodeBody.append(supportedRedAreaOne);
                    qrCode = prefix + version + checkSum + qrCodeBody.toString();
                    LogHelper.d("QRCode", qrCode);
	        	}
        		break;
        	// Body layout: multiplier segment only, with no extra play, then numbers segments
        	// starting at index 01 and "0101" markers at 6 + i for TRUE_QP columns.
        	case LOTO:
            	{
            		StringBuilder qrCodeBody = new StringBuilder();
            		String multiplier = "0" + Integer.toString(coupon.gameRulesConfiguration.getMultipleDraws().getAvailableSelectionPos(coupon.multipleDraws));
            		StringBuilder supportedMultiplier = new StringBuilder("0001").append(multiplier);
            		qrCodeBody.append(supportedMultiplier.toString());
                    for (int i = 0; i < coupon.columns.size(); i++)
                    {
                        // Column 0 writes index "01". This layout numbers columns from 1, where
                        // EASY_5 numbers them from 2.
                        int column = i + 1;
                    	StringBuilder supportedColumn         = new StringBuilder();
                    	String supportedBigSkyBonusOneAreaIndex = "0" + Integer.toString(column);

                    	StringBuilder supportedBigSkyBonusOneAreaNumberBuilder = new StringBuilder();
                    	int countPerColumn = 0;
                        for (int j = 0; j < coupon.columns.get(i).numbers.size(); j++)
                        {
                            if(coupon.columns.get(i).numbers.get(j).isQP)
                            	continue;
                            
                        	Number number = coupon.columns.get(i).numbers.get(j);
                    		if(number.id - 1 < 10)
                    			supportedBigSkyBonusOneAreaNumberBuilder.append("0");
                    		supportedBigSkyBonusOneAreaNumberBuilder.append(number.id - 1);
                    		++countPerColumn;
                        }
                        String strCount = "0" + Integer.toString(countPerColumn);
                    	if(countPerColumn > 0) {
                    		supportedColumn.append(supportedBigSkyBonusOneAreaIndex);
                    		supportedColumn.append(strCount);
                    		supportedColumn.append(supportedBigSkyBonusOneAreaNumberBuilder.toString());
                    	}
                    	qrCodeBody.append(supportedColumn.toString());
                    }

                    for (int i = 0; i < coupon.columns.size(); i++)
                    {
                    	StringBuilder supportedColumn = new StringBuilder();
                        if(coupon.columns.get(i).origin.name().equals(ColumnOriginType.TRUE_QP.name()) ) {
                        	// The TRUE_QP marker for column 0 is "060101", and for column 4 it is
                        	// "100101".
                        	int position = (i + 6);
                            supportedColumn.append(position < 10 ? "0" + Integer.toString(position) : Integer.toString(position));
                            supportedColumn.append("0101");
                        }
                        if(!supportedColumn.toString().equals("")) {
                        	qrCodeBody.append(supportedColumn.toString());
                        }
                    }

                    String checkSum = String.format("%05d", CRC16CCITT(qrCodeBody.toString()) );

                    String header  = "a2dla0100005171";
                    qrCode = header + checkSum + qrCodeBody.toString();
                    LogHelper.d("QRCode", qrCode);
            	}
        		break;
        	// Each column takes four consecutive field indices: numbers at 4i + 2, game type at 4i
        	// + 3, multiplier at 4i + 4 and a TRUE_QP marker at 4i + 5. Column 1 therefore uses 06
        	// to 09, and column 2 starts at 10.
        	case PICK_3:
        		{
            		StringBuilder qrCodeBody = new StringBuilder();
            		StringBuilder supportedDrawExtraPlay = new StringBuilder("0101");
            		String multiplier = "0" + Integer.toString(coupon.gameRulesConfiguration.getMultipleDraws().getAvailableSelectionPos(coupon.multipleDraws));
            		StringBuilder supportedMultiplier = new StringBuilder("0001").append(multiplier);
            		
            		qrCodeBody.append(supportedMultiplier.toString());
            		// With advancePlay 0 or more, a "0101" segment ending in "0" + advancePlay
            		// follows the multiplier; 1 gives "010101". A negative advancePlay writes no
            		// segment.
            		if (coupon.advancePlay >= 0) {
            			qrCodeBody.append(supportedDrawExtraPlay.append("0" + coupon.advancePlay).toString());
            		}
                	            		
                    for (int i = 0; i < coupon.columns.size(); i++)
                    {
                    	StringBuilder supportedColumn   = new StringBuilder();
                    	StringBuilder supportedGameType = new StringBuilder();
                    	StringBuilder supportedMultiplierPer = new StringBuilder();
                    	StringBuilder supportedTrueQP   = new StringBuilder();
                    	
                    	// Only indices below 10 get a leading "0", so i = 0 writes "02" and i = 2
                    	// writes "10".
                    	String supportedColumnIndex = Integer.toString(i * 4 + 2);
                    	if (i * 4 + 2 < 10)
                    		supportedColumnIndex = "0" + Integer.toString(i * 4 + 2);
                    	
                    	StringBuilder supportedColumnNumberBuilder = new StringBuilder();
                    	int countPerColumn = 0;
                    	for (int j = 0; j < coupon.columns.get(i).numbers.size(); j++)
                        {
                    		if(coupon.columns.get(i).numbers.get(j).isQP)
                    			continue;
                    		
                    		Number number = coupon.columns.get(i).numbers.get(j);
                    		++countPerColumn;
                    		// Each digit is written as its Number.index followed by its id,
                    		// unpadded and not reduced by one. Position 0 with id 7 writes "07",
                    		// and a three-digit pick writes six characters after the count.
                    		supportedColumnNumberBuilder.append(number.index);
                    		supportedColumnNumberBuilder.append(number.id);
                        }
                    	String strCount = "0" + Integer.toString(countPerColumn);
                    	if(countPerColumn > 0) {
                    		supportedColumn.append(supportedColumnIndex);
                    		supportedColumn.append(strCount);
                    		supportedColumn.append(supportedColumnNumberBuilder.toString());
                    	}
                    	
                    	String supportedGameTypeIndex = Integer.toString((i * 4 + 3));
                    	if ( (i * 4 + 3) < 10)
                    		supportedGameTypeIndex = "0" + Integer.toString(i * 4 + 3);
                    	
                     	// The column's game type value gets a "0" prefix, so 2 is written "02"
                     	// under the fixed count "01".
                     	String supportedGameTypeValue = "0" + Integer.toString(coupon.columns.get(i).availableGameType.getGameType());
                     	supportedGameType.append(supportedGameTypeIndex);
                     	supportedGameType.append("01");
                     	supportedGameType.append(supportedGameTypeValue);

                    	String supportedMultiplierIndex = Integer.toString((i * 4 + 4));
                    	if ( (i * 4 + 4) < 10)
                    		supportedMultiplierIndex = "0" + Integer.toString(i * 4 + 4);
                    	
                    	// Per-column multiplier: the position of the column's multiplier in the
                    	// options of panel 0, written with a "0" prefix.
                    	String supportedMultiplierValue = "0" + Integer.toString(coupon.gameRulesConfiguration.getPanels().get(0).getMultipliers().getAvailableSelectionPos(coupon.columns.get(i).multiplier) );
                    	supportedMultiplierPer.append(supportedMultiplierIndex);
                    	supportedMultiplierPer.append("01");
                    	supportedMultiplierPer.append(supportedMultiplierValue);
                    	
                        // Mark quick-pick columns
                        if (coupon.columns.get(i).origin.name().equals(ColumnOriginType.TRUE_QP.name())) {
                        	// Column 0 with TRUE_QP origin writes "050101" and column 1 writes
                        	// "090101". Other columns write nothing for this field.
                        	int position = (i * 4 + 5);
                         	supportedTrueQP.append(position < 10 ? "0" + Integer.toString(position) : Integer.toString(position));
                            supportedTrueQP.append("0101");
                        }
                    	
                        // Each column's four fields are written together in index order before the
                        // next column starts.
                        qrCodeBody.append(supportedColumn.toString());
                        qrCodeBody.append(supportedGameType.toString());
                        qrCodeBody.append(supportedMultiplierPer.toString());
                        if(!supportedTrueQP.toString().equals("")) {
                        	qrCodeBody.append(supportedTrueQP.toString());
                        }
                    }

                    String checkSum = String.format("%05d", CRC16CCITT(qrCodeBody.toString()) );

                    String header  = "a2dla0100002138";
                    qrCode = header + checkSum + qrCodeBody.toString();
                    LogHelper.d("QRCode", qrCode);
            	}
        		break;
        	// Same layout as PICK_3, with four indices per column and index-plus-id digit pairs,
        	// under its own fixed header.
        	case PICK_4:
        		{
            		StringBuilder qrCodeBody = new StringBuilder();
            		StringBuilder supportedDrawExtraPlay = new StringBuilder("0101");
            		String multiplier = "0" + Integer.toString(coupon.gameRulesConfiguration.getMultipleDraws().getAvailableSelectionPos(coupon.multipleDraws));
            		StringBuilder supportedMultiplier = new StringBuilder("0001").append(multiplier);
            		
            		qrCodeBody.append(supportedMultiplier.toString());
            		if (coupon.advancePlay >= 0) {
            			qrCodeBody.append(supportedDrawExtraPlay.append("0" + coupon.advancePlay).toString());
            		}
                    for (int i = 0; i < coupon.columns.size(); i++)
                    {
                    	StringBuilder supportedColumn         = new StringBuilder();
                    	StringBuilder supportedGameType       = new StringBuilder();
                    	StringBuilder supportedMultiplierPer  = new StringBuilder();
                    	StringBuilder supportedTrueQP = new StringBuilder();
                    	
                    	String supportedColumnIndex = Integer.toString(i * 4 + 2);
                    	if (i * 4 + 2 < 10)
                    		supportedColumnIndex = "0" + Integer.toString(i * 4 + 2);
                    	StringBuilder supportedColumnNumberBuilder = new StringBuilder();
                    	int countPerColumn = 0;
                    	for (int j = 0; j < coupon.columns.get(i).numbers.size(); j++)
                        {
                    		if(coupon.columns.get(i).numbers.get(j).isQP)
                    			continue;
                    		
                    		Number number = coupon.columns.get(i).numbers.get(j);
                    		++countPerColumn;
                    		supportedColumnNumberBuilder.append(number.index);
                    		supportedColumnNumberBuilder.append(number.id);
                        }
                    	String strCount = "0" + Integer.toString(countPerColumn);
                    	if(countPerColumn > 0) {
                    		supportedColumn.append(supportedColumnIndex);
                    		supportedColumn.append(strCount);
                    		supportedColumn.append(supportedColumnNumberBuilder.toString());
                    	}
                    	// Game Type
                    	String supportedGameTypeIndex = Integer.toString((i * 4 + 3));
                    	if ( (i * 4 + 3) < 10)
                    		supportedGameTypeIndex = "0" + Integer.toString(i * 4 + 3);
                    	
                     	String supportedGameTypeValue = "0" + Integer.toString(coupon.columns.get(i).availableGameType.getGameType());
                     	supportedGameType.append(supportedGameTypeIndex);
                     	supportedGameType.append("01");
                     	supportedGameType.append(supportedGameTypeValue);
                     	// Multiplier
                    	String supportedMultiplierIndex = Integer.toString((i * 4 + 4));
                    	if ( (i * 4 + 4) < 10)
                    		supportedMultiplierIndex = "0" + Integer.toString(i * 4 + 4);
                    	
                    	String supportedMultiplierValue = "0" + Integer.toString(coupon.gameRulesConfiguration.getPanels().get(0).getMultipliers().getAvailableSelectionPos(coupon.columns.get(i).multiplier) );
                    	supportedMultiplierPer.append(supportedMultiplierIndex);
                    	supportedMultiplierPer.append("01");
                    	supportedMultiplierPer.append(supportedMultiplierValue);
                    	
                        // Mark quick-pick columns
                        if (coupon.columns.get(i).origin.name().equals(ColumnOriginType.TRUE_QP.name())) {
                        	int position = (i * 4 + 5);
                         	supportedTrueQP.append(position < 10 ? "0" + Integer.toString(position) : Integer.toString(position));
                            supportedTrueQP.append("0101");
                        }
                    	
                        qrCodeBody.append(supportedColumn.toString());
                        qrCodeBody.append(supportedGameType.toString());
                        qrCodeBody.append(supportedMultiplierPer.toString());
                        if(!supportedTrueQP.toString().equals("")) {
                        	qrCodeBody.append(supportedTrueQP.toString());
                        }
                    }
                    String checkSum = String.format("%05d", CRC16CCITT(qrCodeBody.toString()) );               

                    String header  = "a2dla0100002139";
                    qrCode = header + checkSum + qrCodeBody.toString();
                    LogHelper.d("QRCode", qrCode);
            	}
        		break;
        	// Same layout as PICK_3 and PICK_4 under its own header, except that numbers flagged
        	// isQPAndX are skipped too.
        	case PICK_5:
        		{
            		StringBuilder qrCodeBody = new StringBuilder();
            		StringBuilder supportedDrawExtraPlay = new StringBuilder("0101");
            		String multiplier = "0" + Integer.toString(coupon.gameRulesConfiguration.getMultipleDraws().getAvailableSelectionPos(coupon.multipleDraws));
            		StringBuilder supportedMultiplier = new StringBuilder("0001").append(multiplier);
            		
            		qrCodeBody.append(supportedMultiplier.toString());
            		if (coupon.advancePlay >= 0) {
            			qrCodeBody.append(supportedDrawExtraPlay.append("0" + coupon.advancePlay).toString());
            		}
                    for (int i = 0; i < coupon.columns.size(); i++)
                    {
                    	StringBuilder supportedColumn         = new StringBuilder();
                    	StringBuilder supportedGameType       = new StringBuilder();
                    	StringBuilder supportedMultiplierPer  = new StringBuilder();
                    	StringBuilder supportedTrueQP = new StringBuilder();
                    	
                    	String supportedColumnIndex = Integer.toString(i * 4 + 2);
                    	if (i * 4 + 2 < 10)
                    		supportedColumnIndex = "0" + Integer.toString(i * 4 + 2);
                    	StringBuilder supportedColumnNumberBuilder = new StringBuilder();
                    	int countPerColumn = 0;
                    	for (int j = 0; j < coupon.columns.get(i).numbers.size(); j++)
                        {
                    		// Numbers flagged isQPAndX are skipped like plain quick picks, so they
                    		// add nothing to the count or the digits.
                    		if(coupon.columns.get(i).numbers.get(j).isQP || coupon.columns.get(i).numbers.get(j).isQPAndX)
                    			continue;
                    		
                    		Number number = coupon.columns.get(i).numbers.get(j);
                    		++countPerColumn;
                    		supportedColumnNumberBuilder.append(number.index);
                    		supportedColumnNumberBuilder.append(number.id);
                        }
                    	String strCount = "0" + Integer.toString(countPerColumn);
                    	if(countPerColumn > 0) {
                    		supportedColumn.append(supportedColumnIndex);
                    		supportedColumn.append(strCount);
                    		supportedColumn.append(supportedColumnNumberBuilder.toString());
                    	}
                    	// Game Type
                    	String supportedGameTypeIndex = Integer.toString((i * 4 + 3));
                    	if ( (i * 4 + 3) < 10)
                    		supportedGameTypeIndex = "0" + Integer.toString(i * 4 + 3);
                    	
                     	String supportedGameTypeValue = "0" + Integer.toString(coupon.columns.get(i).availableGameType.getGameType());
                     	supportedGameType.append(supportedGameTypeIndex);
                     	supportedGameType.append("01");
                     	supportedGameType.append(supportedGameTypeValue);
                     	// Multiplier
                    	String supportedMultiplierIndex = Integer.toString((i * 4 + 4));
                    	if ( (i * 4 + 4) < 10)
                    		supportedMultiplierIndex = "0" + Integer.toString(i * 4 + 4);
                    	
                    	String supportedMultiplierValue = "0" + Integer.toString(coupon.gameRulesConfiguration.getPanels().get(0).getMultipliers().getAvailableSelectionPos(coupon.columns.get(i).multiplier) );
                    	supportedMultiplierPer.append(supportedMultiplierIndex);
                    	supportedMultiplierPer.append("01");
                    	supportedMultiplierPer.append(supportedMultiplierValue);
                    	
                        // Mark quick-pick columns
                        if (coupon.columns.get(i).origin.name().equals(ColumnOriginType.TRUE_QP.name())) {
                        	int position = (i * 4 + 5);
                         	supportedTrueQP.append(position < 10 ? "0" + Integer.toString(position) : Integer.toString(position));
                            supportedTrueQP.append("0101");
                        }
                    	
                        qrCodeBody.append(supportedColumn.toString());
                        qrCodeBody.append(supportedGameType.toString());
                        qrCodeBody.append(supportedMultiplierPer.toString());
                        if(!supportedTrueQP.toString().equals("")) {
                        	qrCodeBody.append(supportedTrueQP.toString());
                        }
                    }
                    String checkSum = String.format("%05d", CRC16CCITT(qrCodeBody.toString()) );               
                    String header  = "a2dla0100002201";
                    qrCode = header + checkSum + qrCodeBody.toString();
                    LogHelper.d("QRCode", qrCode);
            	}
        		break;
        	// Leaves qrCode as "", so unsupported games return an empty string rather than
        	// throwing.
        	default:
        		break;
		}

		LogHelper.d("TempLog", "QR Code: " + qrCode);
		// The result is trimmed and then each "^@" is reduced to "^".
		return postProcessedStringForString(qrCode.trim());
	}

	/**
	 * Runs a bitwise MSB-first CRC with polynomial 0x1021, starting value 0xFFFF and no final XOR,
	 * which is the CRC-16/CCITT-FALSE variant, and then swaps the two result bytes. For
	 * "123456789" the CRC is 0x29B1, and after the swap this returns 0xB129, which is 45353.
	 */
	public static int CRC16CCITT(String str) {

		// String.getBytes() uses the platform default charset. For the ASCII digits and letters
		// written above, each character is one byte.
		byte[] testBytes = str.getBytes();

		// Only the low 16 bits count. Bits that shifting pushes above bit 15 are read by nothing
		// and are masked off after the loop.
		int crc = 0xFFFF;

		for (byte testByte : testBytes) {
		     for(int i = 0 ; i < 8 ; i++){
		          // Takes the data bits from most significant to least significant, so 0x31 feeds
		          // 0,0,1,1,0,0,0,1.
		          boolean bit = ((testByte >> (7-i) & 1) == 1);
		          boolean c15 = ((crc >> 15 & 1) == 1);
		          // The feedback decision uses bit 15 as read before this shift and the current
		          // data bit. The polynomial is applied only when they differ.
		          crc <<= 1;
		          if(c15 ^ bit)
		              crc ^= 0x1021;
		     }
		}
		// After this mask crc lies between 0 and 65535, so the "%05d" formatting used by the
		// callers produces five digits.
		crc &= 0xffff;

         // Swap the two bytes of the result.
         int low = (crc>>8)&0x00ff;
	     // The low byte moves up and the high byte moves down: 0x29B1 becomes low 0x29 and high
	     // 0xB100, which sum to 0xB129.
	     int high = (crc<<8)&0xff00;
	     crc = high+low;
		// Returned as an int between 0 and 65535. Callers zero-pad it to five digits, so 300
		// becomes "00300".
		return crc;
	}
}
