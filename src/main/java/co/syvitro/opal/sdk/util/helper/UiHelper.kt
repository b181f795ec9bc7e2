/*
 * Reads screen size, density and resource identifiers through Opal.ctx, which must be set before
 * any call, and converts dp to pixels.
 */
package co.syvitro.opal.sdk.util.helper

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.TypedValue
import android.view.Display
import android.view.WindowManager

import co.syvitro.opal.sdk.Opal

internal object UiHelper {

    enum class ResourceType(val value: String) {
        ANIM("anim"),
        COLOR("color"),
        MENU("menu"),
        STRING("string"),
        LAYOUT("layout"),
        ID("id"),
        DRAWABLE("drawable"),
        THEME("theme");
    }

    val API_16 = true

    fun getScreenHeight(): Int {
        // getSize on the default display gives the app's usable area, which can exclude system
        // decorations such as the navigation bar, so the result may be smaller than the physical
        // screen.
        val wm: WindowManager =  Opal.ctx!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.y
    }

    fun getScreenWidth(): Int {
        val wm: WindowManager =  Opal.ctx!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    fun getScreenDensity(): Float {
        return Opal.ctx!!.getResources().getDisplayMetrics().density
    }

    /**
     * Looks the name up in the host package's resources; getIdentifier returns 0 when no resource
     * of that type and name exists.
     */
    fun getResourceIdentifier(type: ResourceType , name: String): Int {
        return Opal.ctx!!.getResources().getIdentifier(name, type.value, Opal.ctx!!.packageName)
    }

    /**
     * Scales by the density in res and truncates: at density 1.5, 10 dp gives 15 and 3 dp gives
     * 4.5, returned as 4.
     */
    fun dpToPx(res: Resources, dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), res.displayMetrics).toInt()
    }


}
