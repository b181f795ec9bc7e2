/*
 * Validates coupons and produces quick picks by generating JavaScript programs and running them in
 * a JsEvaluator. Each program starts with validationFile, a script read once at construction from
 * the app's files directory or, failing that, from a bundled asset. It then calls per-game
 * functions chosen by each coupon's gameId, passing the coupon and its rules serialized by Gson.
 * The constructor also registers RandomNumInterface on the evaluator's inner WebView so quick-pick
 * scripts can call into Java. Results come back through the caller's JsCallback as text, which
 * handleJSEvaluatorResult or handleJSResultQP turns into a verdict or a coupon object.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.evgenii.jsevaluator.JsEvaluator;
import com.evgenii.jsevaluator.WebViewWrapper;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.CouponObjectValidation;
import com.dalvodex.loterie.louisiana.core.util.RandomNumInterface;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Scanner;

public class JSEvaluatorHelper {
    private static final String TAG = "JSEvaluatorHelper";

    private static JSEvaluatorHelper instance;
    private Context context;

    private JsEvaluator jsEvaluator;
    /**
     * Script text prepended to every generated program. It is null if file or asset loading
     * failed, and in that case string concatenation inserts the word null into the program.
     */
    private String validationFile;
    private Gson gson = new Gson();

    /**
     * A new object starts with jsEvaluator null, so this block runs on each construction: it
     * creates a fresh evaluator and loads the script.
     */
    private JSEvaluatorHelper(Context context) {
        this.context = context;
        if (jsEvaluator == null) {
            jsEvaluator = new JsEvaluator(context);

            WebViewWrapper jsWebView = (WebViewWrapper) jsEvaluator.getWebViewWrapper();

            // expose RandomNumInterface to the evaluator's internal WebView via reflection
            Class<?> c = jsWebView.getClass();
            Field f = null;
            try {
                // The WebView is read from a field named mWebView found anywhere up the wrapper's
                // class chain. If that field is absent, the exception is only printed and no
                // interface is registered, so a quick-pick script that calls randomNumber() would
                // hit an undefined RandomNumInterface.
                f = getField(c, "mWebView");
                f.setAccessible(true);
                WebView fieldWebView = (WebView) f.get(jsWebView);
                // The name passed here must match the identifier used by the randomNumber wrapper
                // in qpCoupon.
                fieldWebView.addJavascriptInterface(new RandomNumInterface(), "RandomNumInterface");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            validationFile = loadJsOnline();
        }
    }

    /**
     * getDeclaredField sees only fields declared by that exact class, private ones included, so
     * the lookup recurses into superclasses; at Object the superclass is null and the last
     * NoSuchFieldException is rethrown.
     */
    private static Field getField(Class<?> aClass, String fieldName) throws NoSuchFieldException {
        try {
            return aClass.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            Class<?> superClass = aClass.getSuperclass();
            if (superClass == null) {
                throw e;
            } else {
                return getField(superClass, fieldName);
            }
        }
    }

    /**
     * Each call constructs a new helper, which reloads the script and creates a new evaluator,
     * then stores and returns it.
     */
    public static JSEvaluatorHelper getInstance(Context context) {
        instance = new JSEvaluatorHelper(context);
        return instance;

    }

    public void evaluate(Coupon couponToBeChecked, GameRulesConfiguration rules, JsCallback jsCallback) {
        String js = checkCoupon(couponToBeChecked, rules);
        jsEvaluator.evaluate(js, jsCallback);
    }

    /**
     * Evaluates many coupons in one program; the final value is JSON object text keyed by
     * favoriteId.
     */
    public void evaluate(ArrayList<Coupon> couponToBeChecked, GameRulesConfig rules, JsCallback jsCallback) {
        String js = checkCoupons(couponToBeChecked, rules);
        jsEvaluator.evaluate(js, jsCallback);
    }

    public void quickPick(Coupon couponToBeChecked, GameRulesConfiguration rule, ArrayList<Integer> rand, JsCallback jsCallback) {
        // Quick picks always pass type 0 to the per-game function, along with the caller's random
        // numbers.
        String js = qpCoupon(couponToBeChecked, rand, 0, rule);
        jsEvaluator.evaluate(js, jsCallback);
    }

    /**
     * A functionjsOnline.js file in the internal files directory takes precedence over the bundled
     * validation/function.js asset.
     */
    private String loadJsOnline() {
        File file = new File(context.getFilesDir(), "functionjsOnline.js");
        if (file.exists()) {
            return onlineLoadJs(file);

        } else {
            return loadJs("validation/function.js");
        }
    }

    private String onlineLoadJs(File file) {
        InputStream fileInputStream;
        try {
            // A missing or unreadable file ends in the catch and returns null; closing the Scanner
            // also closes the stream.
            fileInputStream = new FileInputStream(file);
            Scanner scanner = new Scanner(fileInputStream, "UTF-8");
            // The "\\A" delimiter makes the whole stream a single token. An empty file has no
            // token, so the bundled script is used instead.
            String jsAsString = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : loadJs("validation/function.js");
            scanner.close();
            return jsAsString;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    private String loadJs(String filename) {
        InputStream fileInputStream;
        try {
            fileInputStream = context.getAssets().open(filename);
            Scanner scanner = new Scanner(fileInputStream, "UTF-8");
            // The asset must not be empty, because next() on a stream with no token throws
            // NoSuchElementException, which the IOException catch does not cover.
            String jsAsString = scanner.useDelimiter("\\A").next();
            scanner.close();
            return jsAsString;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds one program that checks every coupon. Each coupon gets its own variable
     * result<favoriteId>, stored under that key in jsEvaluatorResult, and resultFinal() serializes
     * the object as the program's last value. For a coupon with favoriteId 7, the loop appends
     * "var result7 = checkCoupon…('…','…');jsEvaluatorResult[7] = result7;". If two coupons share
     * a favoriteId, only the later result is kept.
     */
    protected String checkCoupons(ArrayList<Coupon> coupons, GameRulesConfig rules) {
        StringBuilder allCouponJs = new StringBuilder("var jsEvaluatorResult = {}; ");
        allCouponJs.append(validationFile).append("; ");

        Coupon tempCoupon;
        for (int i = 0; i < coupons.size(); i++) {

            tempCoupon = coupons.get(i);

            CouponObjectValidation temp = tempCoupon.createCouponObjectValidation(false);
            // The JSON is wrapped in single quotes, so the check function receives it as a string,
            // not an object.
            String jsonCoupon = "'" + gson.toJson(temp) + "'";

            // Rules are looked up per coupon from its gameId, so one call can mix games.
            String json2 = "'" + gson.toJson(rules.getGameRulesConfigurationByGameId(tempCoupon.gameId)) + "'";

            // Gson turns the name into a double-quoted JSON string, which is also a valid
            // JavaScript string literal; only the PICK_5 call uses it.
            String gameType = gson.toJson(temp.getGameTypeName());

            // Every gameId must be one of the seven cases, because the line after the switch reads
            // result<favoriteId> whether or not it was declared.
            switch (tempCoupon.gameId) {

                case Statics.POWERBALL: // Quatro
                    allCouponJs.append("var result").append(tempCoupon.favoriteId).append(" = checkCoupon5172(").append(jsonCoupon).append(",").append(json2).append(");");
                    break;
                case Statics.MEGA_MILLIONS: // Loto
                    allCouponJs.append("var result").append(tempCoupon.favoriteId).append(" = checkCoupon5189(").append(jsonCoupon).append(",").append(json2).append(");");
                    break;
                case Statics.LOTO: // Loto3
                    allCouponJs.append("var result").append(tempCoupon.favoriteId).append(" = checkCoupon5171(").append(jsonCoupon).append(",").append(json2).append(");");
                    break;
                case Statics.PICK_3: // Racha
                    allCouponJs.append("var result").append(tempCoupon.favoriteId).append(" = checkCoupon2138(").append(jsonCoupon).append(",").append(json2).append(");");
                    break;
                case Statics.PICK_4: // Polla
                    allCouponJs.append("var result").append(tempCoupon.favoriteId).append(" = checkCoupon2139(").append(jsonCoupon).append(",").append(json2).append(");");
                    break;
                case Statics.PICK_5: // Polla
                    allCouponJs.append("var result").append(tempCoupon.favoriteId).append(" = checkCoupon2201(").append(jsonCoupon).append(",").append(json2).append(",").append(gameType).append(",true);");
                    break;
                case Statics.EASY_5: // Easy 5
                    allCouponJs.append("var result").append(tempCoupon.favoriteId).append(" = checkCoupon5170(").append(jsonCoupon).append(",").append(json2).append(");");
                    break;
            }
            allCouponJs.append("jsEvaluatorResult[").append(tempCoupon.favoriteId).append("] = result").append(tempCoupon.favoriteId).append(";");

        }

        allCouponJs.append("function resultFinal(){ return JSON.stringify(jsEvaluatorResult); } resultFinal();");

        return allCouponJs.toString();

    }

    /**
     * Single-coupon form. The program ends with jsEvaluatorResult += result, so its last
     * expression yields the check function's result as text, which handleJSEvaluatorResult later
     * parses.
     */
    protected String checkCoupon(Coupon coupon, GameRulesConfiguration rule) {
        String js = "var jsEvaluatorResult = ''; ";
        js += validationFile;
        js += "; ";

        CouponObjectValidation temp = coupon.createCouponObjectValidation(false);

        String jsonCoupon = "'" + gson.toJson(temp) + "'";
        // Coupon and rules JSON are written to the log at error level on every check.
        LogHelper.e("Coupon for validation: ", jsonCoupon);
        String json2 = "'" + gson.toJson(rule) + "'";
        LogHelper.e("Rules for validation: ", json2);

        String gameType = gson.toJson(temp.getGameTypeName());

        switch (coupon.gameId) {

            case Statics.POWERBALL: // Quatro
                js += "var result = checkCoupon5172(" + jsonCoupon + "," +
                        json2 + ");";
                break;
            case Statics.MEGA_MILLIONS: // Loto
                js += "var result = checkCoupon5189(" + jsonCoupon + "," +
                        json2 + ");";
                break;
            case Statics.LOTO: // Loto3
                js += "var result = checkCoupon5171(" + jsonCoupon + "," +
                        json2 + ");";
                break;
            case Statics.PICK_3: // Racha
                js += "var result = checkCoupon2138(" + jsonCoupon + "," +
                        json2 + ");";
                break;
            case Statics.PICK_4: // Polla
                js += "var result = checkCoupon2139(" + jsonCoupon + "," +
                        json2 + ");";
                break;
            case Statics.PICK_5: // Polla
                js += "var result = checkCoupon2201(" + jsonCoupon + "," +
                        json2 + "," + gameType + ",true);";
                break;
            case Statics.EASY_5: // Easy5
                js += "var result = checkCoupon5170(" + jsonCoupon + "," +
                        json2 + ");";
                break;
        }

        js += "jsEvaluatorResult +=  result;";

        return js;

    }

    /**
     * Same layout as checkCoupon, except that the coupon is serialized with
     * createCouponObjectValidation(true). The rand list is spliced in through ArrayList.toString,
     * so [4, 9] becomes the JavaScript array [4, 9] in a call such as qpCoupon5172('…',[4,
     * 9],0,'…').
     */
    private String qpCoupon(Coupon couponToBeChecked, ArrayList<Integer> rand, Integer type, GameRulesConfiguration rule) {
        String js = "var jsEvaluatorResult = ''; ";
        js += validationFile;
        // The wrapper lets calls to randomNumber() reach the Java interface. It is appended
        // directly after the script, before the "; " separator, so the script's last statement
        // must already be terminated.
        js += "function randomNumber() { return RandomNumInterface.randomNumber(); } ";
        js += "; ";

        String json = "'" + gson.toJson(couponToBeChecked.createCouponObjectValidation(true)) + "'";

        LogHelper.e("Coupon for qp: ", json);
        String json2 = "'" + gson.toJson(rule) + "'";
        LogHelper.e("Rules for qp: ", json2);
        switch (couponToBeChecked.gameId) {

            case Statics.POWERBALL: // Quatro
                js += "var result = qpCoupon5172(" + json + "," +
                        rand + "," + type + ","
                        + json2 + ");";
                break;
            case Statics.MEGA_MILLIONS: // Loto
                js += "var result = qpCoupon5189(" + json + "," +
                        rand + "," + type + "," + json2 + ");";
                break;
            case Statics.LOTO: // Loto3
                js += "var result = qpCoupon5171(" + json + "," +
                        rand + "," + type + "," + json2 + ");";
                break;
            case Statics.PICK_3: // Racha
                js += "var result = qpCoupon2138(" + json + "," +
                        rand + "," + type + "," + json2 + ");";
                break;
            case Statics.PICK_4: // Polla
                js += "var result = qpCoupon2139(" + json + "," +
                        rand + "," + type + "," + json2 + ");";
                break;
            case Statics.PICK_5: // Polla
                js += "var result = qpCoupon2201(" + json + "," +
                        rand + "," + type + "," + json2 + ");";
                break;
            case Statics.EASY_5: // Easy5
                js += "var result = qpCoupon5170(" + json + "," +
                        rand + "," + type + "," + json2 + ");";
                break;
        }
        js += "jsEvaluatorResult +=  result;";
        return js;

    }

    private String getRandomArray(int d) {
        String js = "var globalArray = [";
        for (int i = 0; i < d * 100; i++) {
            String s = (i == (d * 100 - 1)) ? "" : ",";
            js += Math.random() + s;
        }
        js += "]; ";
        return js;
    }

    /**
     * Returns true only when the first field is "OK". The text is split on commas, the first field
     * is the flag and the second is the message. For example, "200,Too many lines" shows a dialog
     * with "Too many lines" when showErrorMsg is set and returns false. Null or empty input
     * returns false without dialogs.
     */
    public Boolean handleJSEvaluatorResult(String result, Context context, CouponObjectValidation coupon, boolean showErrorMsg) {
        if (!UtilitiesHelper.isEmpty(result)) {

            // Both prefixes replace the whole text before splitting, so the flag becomes "Invalid
            // coupon" and the message is empty.
            if (result.startsWith("You have to pick") || result.startsWith("You'll need to")) {
                result = "Invalid coupon";
            }
            String[] message = result.split(",");

            String flag = "";
            if (message.length > 0)
                flag = message[0];
            String text = "";
            if (message.length > 1)
                text = message[1];

            switch (flag) {
                case "OK":
                    return true;
                case "200":
                case "100":
                case "201":
                    if (showErrorMsg) {
                        // The context must be a FragmentActivity whenever a dialog is shown, or
                        // this cast throws ClassCastException.
                        DialogManager.showInformationMessageDialog((FragmentActivity) context, text, "Error");
                    }
                    return false;
                case "Invalid coupon":
                    if (showErrorMsg) {
                        DialogManager.showInformationMessageDialog((FragmentActivity) context, text, "Invalid coupon for game type, you have to delete invalid columns.");
                    }
                    return false;
                case "300":
                case "400":
                case "500":
                case "600":
                    if (showErrorMsg) {
                        DialogManager.showInformationMessageDialog((FragmentActivity) context, text, "Error");
                    }
                    return false;
                default:
                    // any other result is a validated coupon in JSON form
                    SharedPreferencesHelper.setValidatedCoupon(context, gson.fromJson(result, CouponObjectValidation.class));
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Parses the quick-pick program's text into a coupon object; unlike handleJSEvaluatorResult,
     * it does no flag checks.
     */
    public CouponObjectValidation handleJSResultQP(String result) {
        return gson.fromJson(result, CouponObjectValidation.class);
    }
}
