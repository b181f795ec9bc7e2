/*
 * Gives each model its columns in a ContentValues keyed by "Id" and stores them in one writable
 * SQLite database that every instance shares through the companion object. That database is opened
 * lazily on first use. save() updates the row when an Id is present and inserts otherwise, writing
 * the new row id back so the next save updates. delete() removes the row by Id. The companion
 * helpers each run one query, update or delete inside their own transaction, build result models
 * through the no-argument constructor, and return null, zero or an empty result when they swallow
 * an exception; deleteAll and saveAll serialize on one lock.
 */
package co.syvitro.opal.sdk.database

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

abstract class TBOpalBaseDatabaseObject protected constructor(table: String) : Tables {

    /**
     * Table name used by delete() and save(); assigned once in init from the constructor argument.
     */
    protected var TABLE: String = ""

    /**
     * Column values for this row; the "Id" key decides whether save() updates or inserts.
     */
    var contentValues: ContentValues = ContentValues()

    /**
     * Model type code, passed on to ServerStatus by subclasses.
     */
    abstract val type: Int

    init {
        TABLE = table
    }

    operator fun contains(key: String): Boolean {
        // True only when the key exists and its value is non-null, so a column read back as SQL
        // NULL counts as absent.
        return contentValues!!.containsKey(key) && contentValues!!.get(key) != null
    }

    open fun delete() {
        try {
            // With no Id the !! throws and the exception is swallowed, so deleting an unsaved
            // model does nothing.
            db.delete(TABLE, "Id= ?", arrayOf<String>(id!!.toString()))
        } catch (e: Exception) {
        }

    }

    var id: Long? get() {
        // Null when "Id" is absent or its value cannot be read as a Long.
        return contentValues!!.getAsLong("Id")
    }

    set(id) {
        contentValues!!.put("Id", id)
    }

    @JvmOverloads
    fun save(transaction: Boolean = true): Long? {
        var result: Long? = null

        try {
            // With transaction false no transaction is opened here, so the write joins whatever
            // transaction the caller holds or runs on its own.
            if (transaction) {
                db.beginTransaction()
            }

            if (this.contentValues!!.containsKey("Id")) {
                // If no row has this Id, rows is 0 and result stays null; nothing is inserted in
                // that case.
                val rows = db.update(this.TABLE, this.contentValues!!, "Id = " + contentValues!!.getAsLong("Id"), null)
                if (rows > 0) {
                    result = contentValues!!.getAsLong("Id")
                }
            } else {
                // insertWithOnConflict returns -1 on failure; CONFLICT_REPLACE replaces an
                // existing row that clashes on a unique column instead of failing.
                result = db.insertWithOnConflict(this.TABLE, null, this.contentValues, SQLiteDatabase.CONFLICT_REPLACE)
                if (result > -1L) {
                    // Storing the new row id makes the next save() take the update path.
                    this.id = result
                }
            }

            if (transaction) {
                db.setTransactionSuccessful()
            }
        } catch (ignored: Exception) {
        } finally {
            if (transaction) {
                db.endTransaction()
            }
        }

        // Null when the update matched no row or an exception was caught; -1 when the insert
        // failed without throwing.
        return result
    }

    companion object {
        const val MODEL_TYPE_APPLICATION = 1
        const val MODEL_TYPE_DEVICE = 2
        const val MODEL_TYPE_EVENT = 3
        const val MODEL_TYPE_INBOX_ITEM = 4
        const val MODEL_TYPE_PREFERENCES = 5
        const val MODEL_TYPE_PUSH_GATEWAY = 6
        const val MODEL_TYPE_SERVER_STATUS = 7
        const val MODEL_TYPE_USER = 8
        const val MODEL_TYPE_PLACES_CONFIG = 9
        const val MODEL_TYPE_PLACE = 10
        const val MODEL_MESSAGING_TOKEN = 11
        const val MODEL_TYPE_INAPP_CAMPAIGN = 12

        private val TAG = "DatabaseObject"
        /**
         * Shared only by deleteAll and saveAll, so two batches never interleave.
         */
        private val lock = Any()
        private var dbHelper: DatabaseManager = DatabaseManager.getInstance()
        /**
         * The writable database is opened on the first access and reused by every later call.
         */
        val db: SQLiteDatabase by lazy { dbHelper.writableDatabase }

        private fun getTag(tag: String?): String {
            return if (UtilitiesHelper.isNotEmpty(tag)) "$TAG:$tag" else TAG
        }

        /**
         * This extracts the where string and the array of where arguments into a string
         *
         * @param where  The where string
         * @param values The arguments that correspond to the "?" in the where string
         * @return The full where string
         */
        private fun getWhereString(where: String?, values: Array<String>?): String? {
            var where = where
            if (where != null && values != null) {
                try {
                    // Each value replaces the first remaining "?" in order, without quoting; "a =
                    // ? AND b = ?" with ["1","2"] gives "a = 1 AND b = 2".
                    for (value in values) {
                        try {
                            where = String.format(where!!.replaceFirst("?", "%s"), value)
                        } catch (ex: Exception) {
                            try {
                                where += values
                            } catch (ignore: Exception) {
                            }
                            break
                        }

                    }
                } catch (ignore: Exception) {
                }

            }
            return where
        }

        fun beginTransaction() {
            // Pairs with endTransaction() below; calls in between join this one transaction.
            db.beginTransaction()
        }

        fun deleteAll(models: ArrayList<out TBOpalDatabaseObject>?) {
            synchronized(lock) {

                // A null or empty list does nothing and opens no transaction.
                if (models != null && models.size > 0) {
                    try {
                        db.beginTransaction()

                        for (model in models) {
                            // The status link is read before the row goes, so the linked
                            // ServerStatus row can be deleted with it.
                            val id = model.getServerStatusId()
                            db.delete(model.TABLE, "Id = ?", arrayOf<String>(model.id!!.toString()))
                            if (id != null) {
                                db.delete("ServerStatus", "Id = ?", arrayOf<String>(id.toString()))
                            }
                        }

                        // Reached only if every delete succeeded; otherwise endTransaction rolls
                        // back the whole batch.
                        db.setTransactionSuccessful()
                    } catch (ignored: Exception) {
                    } finally {
                        db.endTransaction()
                    }
                }

            }
        }

        fun deleteFromTable(tableName: String, where: String, whereArgs: Array<String>) {
            try {
                db.beginTransaction()
                db.delete(tableName, where, whereArgs)
                db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                db.endTransaction()
            }
        }

        @JvmStatic
        protected fun emptyTable(tableName: String, whereClause: String? = null, whereArgs: Array<String>? = null) {
            try {
                db.beginTransaction()
                db.delete(tableName, whereClause, whereArgs)
                // Besides the given rows, every ServerStatus row whose parentType is the event
                // type is deleted, whichever table is emptied.
                db.delete("ServerStatus", "parentType = $MODEL_TYPE_EVENT", null)
                db.setTransactionSuccessful()
            } catch (ignored: Exception) {

            } finally {
                db.endTransaction()
            }
        }

        fun endTransaction() {
            try {
                // Marks the transaction opened by beginTransaction() successful so endTransaction
                // commits it instead of rolling it back.
                db.setTransactionSuccessful()
            } catch (ignored: Exception) {
            } finally {
                db.endTransaction()
            }
        }

        fun longForQuery(query: String): Long {
            var result: Long? = null

            try {
                db.beginTransaction()
                // DatabaseUtils.longForQuery returns the first column of the first row.
                result = DatabaseUtils.longForQuery(db, query, null)
                db.setTransactionSuccessful()
            } catch (e: Exception) {

            } finally {
                db.endTransaction()
            }

            return result!!
        }

        fun queryNumEntries(tableName: String, selection: String): Long {
            var result: Long = 0

            try {
                db.beginTransaction()
                // Counts rows matching selection; result stays 0 if the query throws.
                result = DatabaseUtils.queryNumEntries(db, tableName, selection)
                db.setTransactionSuccessful()
            } catch (ignored: Exception) {
            } finally {
                db.endTransaction()
            }

            return result
        }

        /**
         * Runs a raw query and maps every row to a new instance of the given model
         */
        fun <T : TBOpalBaseDatabaseObject> rawQuery(model: Class<T>, query: String): List<T> {
            val result = ArrayList<T>()

            try {
                db.beginTransaction()

                // The model class must declare a no-argument constructor; otherwise this throws
                // and an empty list is returned.
                val constructor = model.getDeclaredConstructor()
                val cursor: Cursor? = db.rawQuery(query, null)
                if (cursor?.isClosed == false && cursor.count > 0) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val item = constructor.newInstance()
                        // Each row is copied column by column into a fresh instance's
                        // contentValues, Id included, so a later save() updates that row.
                        DatabaseUtils.cursorRowToContentValues(cursor, item!!.contentValues)
                        result.add(item)

                        cursor.moveToNext()
                    }
                    cursor.close()
                }
                db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                db.endTransaction()
            }

            return result
        }

        fun rawQuerySingle(entity: TBOpalBaseDatabaseObject, query: String): TBOpalBaseDatabaseObject {
            try {
                db.beginTransaction()

                val cursor: Cursor? = db.rawQuery(query, null)
                if (cursor?.isClosed == false && cursor.count > 0) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        // Rows are copied in turn into the same entity, so for repeated column
                        // names the last row's values win.
                        DatabaseUtils.cursorRowToContentValues(cursor, entity!!.contentValues)
                        cursor.moveToNext()
                    }
                    cursor.close()
                }
                db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                db.endTransaction()
            }

            return entity
        }

        @JvmOverloads
        fun saveAll(models: ArrayList<out TBOpalBaseDatabaseObject>?, transaction: Boolean = true): Long? {
            synchronized(lock) {
                var result: Long? = null
                val inserted = ArrayList<TBOpalBaseDatabaseObject>()

                if (models != null && models.size > 0) {
                    try {
                        if (transaction)
                            db.beginTransaction()

                        for (model in models) {
                            if (model.contentValues!!.containsKey("Id")) {
                                // An update that matches no row leaves result holding the previous
                                // model's id.
                                val rows: Int = db.update(model.TABLE,
                                        model.contentValues!!,
                                        "Id = " + model.contentValues!!.getAsLong("Id"),
                                        null)

                                if (rows > 0) {
                                    result = model.contentValues!!.getAsLong("Id")
                                }
                            } else {
                                result = db.insert(model.TABLE, null, model.contentValues)
                                if (result > -1L) {
                                    model.id = result
                                    // Tracked so a failed batch can undo the ids assigned here.
                                    inserted.add(model)
                                }
                            }
                        }

                        if (transaction)
                            db.setTransactionSuccessful()
                    } catch (ignored: Exception) {
                        // The transaction is rolled back in finally, so ids given to newly
                        // inserted models no longer exist and are removed to keep those models on
                        // the insert path.
                        if (transaction) {
                            for (insertedModel in inserted) {
                                insertedModel.contentValues.remove("Id")
                            }
                        }
                    } finally {
                        if (transaction)
                            db.endTransaction()
                    }
                }

                return result
            }
        }

        /**
         * Can be used to return multiple results
         *
         * @param model the class
         * @param where  a filter declaring which rows to return, formatted as an SQL WHERE clause (excluding the WHERE itself).
         * @param selectionArgs You may include ?s in selection, which will be replaced by the values from selectionArgs, in order that they appear in the selection. The values will be bound as Strings.
         */
        fun <T : TBOpalBaseDatabaseObject> select(model: Class<T>,
                   tableName: String,
                   where: String,
                   selectionArgs: Array<String>): List<T> {

            val result = ArrayList<T>()

            try {
                db.beginTransaction()

                val constructor = model.getDeclaredConstructor()
                // Passing null columns selects every column; each "?" in where is bound from
                // selectionArgs as a String.
                val cursor: Cursor? = db.query(tableName, null, where, selectionArgs, null, null, null)
                if (cursor?.isClosed == false && cursor.count > 0) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val model = constructor.newInstance()
                        DatabaseUtils.cursorRowToContentValues(cursor, model!!.contentValues)
                        result.add(model)
                        cursor.moveToNext()
                    }
                    cursor.close()
                }
                db.setTransactionSuccessful()

            } catch (e: Exception) {
                // On failure the exception is printed and whatever rows were mapped so far are
                // returned.
                e.printStackTrace()
            } finally {
                db.endTransaction()
            }

            return result
        }

        /**
         * Can be used to return only one result
         *
         * @param model the class
         * @param where  a filter declaring which rows to return, formatted as an SQL WHERE clause (excluding the WHERE itself). Passing null will return all rows for the given table.
         * @param selectionArgs You may include ?s in selection, which will be replaced by the values from selectionArgs, in order that they appear in the selection. The values will be bound as Strings.
         * @param orderBy  a filter declaring how to sort the cursor
         */
        fun <T : TBOpalBaseDatabaseObject> selectSingle(model: Class<T>,
                         tableName: String,
                         where: String?,
                         selectionArgs: Array<String>,
                         orderBy: String?): T? {

            var result: T? = null

            try {
                db.beginTransaction()

                val constructor = model.getDeclaredConstructor()
                // Only the first row is read, so orderBy decides which matching row is returned;
                // null when nothing matches.
                val cursor: Cursor? = db.query(tableName, null, where, selectionArgs, null, null, orderBy)
                if (cursor?.isClosed == false && cursor.count > 0) {
                    cursor.moveToFirst()
                    result = constructor.newInstance()
                    DatabaseUtils.cursorRowToContentValues(cursor, result!!.contentValues)
                    cursor.close()
                }
                db.setTransactionSuccessful()

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db.endTransaction()
            }

            return result
        }

        fun updateTable(tableName: String, contentValues: ContentValues?, where: String, whereArgs: Array<String>) {
            try {
                db.beginTransaction()
                // Updates only the columns present in contentValues on rows matching where.
                db.update(tableName, contentValues, where, whereArgs)
                db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                db.endTransaction()
            }
        }
    }

}
