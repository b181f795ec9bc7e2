/*
 * A content provider that exists only to be declared: query, getType and insert return null, and
 * delete and update report zero rows.
 */
package co.syvitro.opal.sdk

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Declared under the authority <package>.co.syvitro.opal.sdk, which ManifestValidator checks; it
 * serves no data.
 */
class TBOpalProvider : ContentProvider() {

    /**
     * Returning true tells the system the provider started successfully.
     */
    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
