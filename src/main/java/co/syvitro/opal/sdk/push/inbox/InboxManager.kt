/*
 * Keeps the local Inbox table in step with the server and turns its rows into sorted messages for
 * display. A fetch runs on TBOpalExecutor through PushRequestManager. handleResponse then takes
 * the JSON reply: it records server_time, streams the messages array through readItems and
 * readItem into InboxItem rows merged with stored ones, saves them and purges rows that expired
 * before server_time. loadMessages reads device-wide and active-user rows back and sorts them
 * newest first. syncLocalStatus pushes local read and delete marks that are still flagged
 * unsynced. The companion flag fetchInProgress is shared: fetchInbox skips work while it is set,
 * and the internal fetch callbacks clear it.
 */
package co.syvitro.opal.sdk.push.inbox

import android.util.JsonReader
import android.util.JsonToken

import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.database.TBOpalBaseDatabaseObject
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.database.Tables
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.model.error.OpalError
import co.syvitro.opal.sdk.push.PushKit
import co.syvitro.opal.sdk.push.io.PushRequestManager
import co.syvitro.opal.sdk.push.model.InboxMessage
import co.syvitro.opal.sdk.push.model.Owner
import co.syvitro.opal.sdk.push.util.helper.ActionHandler
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Collections

import org.json.JSONException
import org.json.JSONObject

internal class InboxManager : Tables
{
	// Last server_time seen in a reply. handleResponse sets it, and readItems sets it again when
	// it meets the key. It is the cutoff for deleting expired rows, so a reply without it reuses
	// the previous value.
	var serverTime: Long = 0
	// loadMessages assigns a fresh list each call, so a list returned earlier is not changed by a
	// later load.
	var messages = arrayListOf<InboxMessage>()
		private set

	// Counts rows that have a title and category, are unread, not deleted and not expired at the
	// current time in seconds. They must belong to this device and have either no user or the
	// active user. Any failure, such as having no current application, yields 0.
	val unreadCount: Long
		get() = try
		{
			val application = TBOpalManager.instance.currentApplicationOrThrow
			val currentTime = UtilitiesHelper.currentTimeSeconds()

			// Do not use the order of the operations as precedence of JAVA does not match the precedence of SQL
			// Please follow order by parenthesis
			val whereClause = ("title is not NULL AND category is not NULL AND readAt = 0 "
				+ " AND deletedAt = 0 "
				+ " AND ( expiresAt = 0 OR expiresAt > " + currentTime + " )"
				+ " AND device = " + application.deviceId
				+ " AND ( user is NULL "
				+ " OR user = " + application.activeUserId
				+ " ) ;")

			TBOpalBaseDatabaseObject.queryNumEntries("Inbox", whereClause)
		}
		catch (e: Exception)
		{
			0
		}

	// Returns an empty list when there is no current application or no deviceId. Device-wide rows
	// and, only when a user is active, that user's rows are collected, filtered and sorted newest
	// first.
	fun loadMessages(): ArrayList<InboxMessage>
	{
		messages = ArrayList()

		val deviceList: List<InboxItem>?
		var userList: List<InboxItem>? = null
		try
		{
			val app = TBOpalManager.instance.currentApplicationOrThrow
			// TODO: Check condition for Device becomes NullPointerException
			val deviceID = app.deviceId ?: return messages
			val userID = app.activeUserId

			// Device-wide rows: this device, not deleted, with a category and no user.
			deviceList = TBOpalBaseDatabaseObject.select<InboxItem>(InboxItem::class.java, "Inbox",
				"device = ? AND deletedAt = 0 AND category is not NULL AND user is NULL",
				arrayOf(deviceID.toString()))

			if (userID != null)
			{
				// User rows match on the user id alone, not on the device.
				userList = TBOpalBaseDatabaseObject.select<InboxItem>(InboxItem::class.java, "Inbox",
					"deletedAt = 0 AND category is not NULL AND user = ?",
					arrayOf(userID.toString()))
			}
		}
		catch (e: TBOpalException)
		{
			return messages
		}

		if (deviceList != null)
		{
			Logger.internal().d(TAG, "deviceList size: " + deviceList.size)
			for (item in deviceList)
			{
				try
				{
					// Rows with an empty title are left out. A row that fails conversion is
					// printed and skipped without dropping the others.
					if (!UtilitiesHelper.isEmpty(item.title))
					{
						messages.add(toMessage(item))
					}
				}
				catch (e: Exception)
				{
					e.printStackTrace()
				}

			}
		}

		if (userList != null)
		{
			Logger.internal().d(TAG, "userList size: " + userList.size)
			for (item in userList)
			{
				try
				{
					if (!UtilitiesHelper.isEmpty(item.title))
					{
						messages.add(toMessage(item))
					}
				}
				catch (e: Exception)
				{
					e.printStackTrace()
				}

			}
		}

		try
		{
			Collections.sort(messages, CreatedAtComparator())
		}
		catch (e: TBOpalException)
		{
			// Ignore
		}

		return messages
	}

	// Builds a display message from a row. createdAt and expiresAt must be present, or the `!!`
	// throws and loadMessages skips the row. isActionable is true when url is non-empty or
	// actionType is in ActionHandler.ACTIONABLE_TYPES. isRead is true for any positive readAt.
	private fun toMessage(item: InboxItem): InboxMessage
	{
		val msg = InboxMessage()
		msg.setCreatedAt(item.contentValues.getAsLong("createdAt")!!)
		msg.setExpiresAt(item.contentValues.getAsLong("expiresAt")!!)
		msg.title = item.title
		msg.image = item.contentValues.getAsString("image")
		msg.isActionable = (!UtilitiesHelper.isEmpty(item.contentValues.getAsString("url")) ||
			ActionHandler.ACTIONABLE_TYPES.contains(item.actionType))

		try
		{
			// Extra text that is not a valid JSON object leaves msg.extra unset instead of failing
			// the row.
			if (item.extra != null)
			{
				msg.extra = JSONObject(item.extra)
			}
		}
		catch (e: JSONException)
		{
			//ignore;
		}

		msg.itemID = item.id!!
		msg.isRead = item.readAt > 0
		msg.text = item.contentValues.getAsString("text")

		return msg
	}

	// Returns at once when the push kit is unavailable. Otherwise the work runs on the executor:
	// it is skipped while fetchInProgress is set, and it sets the flag only after the current
	// application was found. With no application, only an error is logged and the flag stays
	// clear.
	fun fetchInbox(callback: OpalInbox?)
	{
		val pushKit: TBOpalKit = PushKit.getInstance()!!
		if (!pushKit.isAvailable)
		{
			return
		}

		try
		{
			TBOpalExecutor.submit(TBOpalRunnable(TAG, "getInbox", getInbox@{
				val inboxCallback = InboxLoadCallback(callback, this@InboxManager)

				if (fetchInProgress)
				{
					// Ignore
					return@getInbox
				}

				try
				{
					val app = TBOpalManager.instance.currentApplicationOrThrow

					fetchInProgress = true
					PushRequestManager.instance.fetchInbox(inboxCallback, app)
				}
				catch (e: Exception)
				{
					Logger.external().e("fetchInbox",
						"OPAL is not initialized. Please check the OPAL SDK Documentation")
				}
			}))
		}
		catch (e: Exception)
		{
			e.printStackTrace()
		}

	}

	// Deletes every row with a positive expiresAt below the cutoff, so 0 means never expires. With
	// a cutoff of 1000, a row expiring at 999 goes, while rows at 1000 or 0 stay. A null select
	// result means there is nothing to delete.
	private fun deleteExpiredItems(expires: Long)
	{
		Logger.internal().d(TAG, "Delete Expired Inbox Items")

		val expiredItems = TBOpalBaseDatabaseObject.select<InboxItem>(InboxItem::class.java, "Inbox",
			"expiresAt > 0 AND expiresAt < ?", arrayOf(expires.toString()))
			?: // nothing to expire
			return

		for (item in expiredItems)
		{
			item.delete()
		}
	}

	// A missing or non-numeric server_time only skips the first purge. Parsing still continues.
	// The reply is re-serialised and streamed through JsonReader, and any failure while reading or
	// saving is printed and swallowed, so nothing is saved in that case.
	fun handleResponse(json: JSONObject)
	{
		try
		{
			serverTime = json.getLong("server_time")
			if (UtilitiesHelper.isNotEmpty("" + serverTime))
			{
				deleteExpiredItems(serverTime)
			}
		}
		catch (e: JSONException)
		{
			e.printStackTrace()
		}

		try
		{
			val jsonString = json.toString()
			val `in`: InputStream = ByteArrayInputStream(jsonString.toByteArray(Charsets.UTF_8))
			val reader = JsonReader(InputStreamReader(`in`, "UTF-8"))
			val items: ArrayList<InboxItem>

			try
			{
				items = readItems(reader)
			}
			finally
			{
				// Closes the reader even when readItems throws, before the exception reaches the
				// outer catch.
				reader.close()
			}

			if (items.size > 0)
			{
				TBOpalBaseDatabaseObject.saveAll(items)
			}
			// The fetched messages that have already expired go too, not only those stored before.
			deleteExpiredItems(serverTime)
		}
		catch (e: Exception)
		{
			e.printStackTrace()
		}

	}

	/**
	 * @param response response
	 * @throws IOException when failed to parse json object
	 */
	@Throws(IOException::class)
	private fun readItems(response: JsonReader): ArrayList<InboxItem>
	{
		// Walks the top-level object. server_time overwrites serverTime, the messages array is
		// read one item at a time, and other keys are skipped. Items that readItem rejects with
		// null are not collected. A TBOpalException ends reading and returns the items gathered so
		// far. Other exceptions, such as an IOException from the reader, propagate to
		// handleResponse.
		val items = arrayListOf<InboxItem>()

		try
		{
			val currentUserId: Long?
			val currentDeviceId: Long?
			val app = TBOpalManager.instance.currentApplicationOrThrow
			currentDeviceId = app.deviceId
			currentUserId = app.activeUserId

			response.beginObject()
			while (response.hasNext())
			{
				val name = response.nextName()
				if (name == "server_time")
				{
					serverTime = response.nextLong()
				}
				else if (name == "messages")
				{
					response.beginArray()
					while (response.hasNext())
					{
						val item = readItem(response, currentDeviceId, currentUserId)
						if (item != null)
						{
							items.add(item)
						}
					}
					response.endArray()
				}
				else
				{
					response.skipValue()
				}
			}
		}
		catch (e: TBOpalException)
		{
			// Ignore for inbox feature
		}

		return items
	}

	// Reads one message object and merges it into the stored row with the same campaign and owner,
	// or into a new row. It returns null when the item must not be saved.
	private fun readItem(response: JsonReader, currentDeviceID: Long?,
		activeUserId: Long?): InboxItem?
	{
		var item: InboxItem?
		var createdAt: Long = 0
		var expiresAt: Long = 0
		var readAt: Long = 0
		var deletedAt: Long = 0
		var title: String? = null
		var imageUrl: String? = null
		var text: String? = null
		var extra: String? = null
		var url: String? = null
		var campaignID: String? = null
		var owner: Owner? = null
		var whereClause: String? = null
		var whereArgs: Array<String> = arrayOf<String>()
		var category = -1
		var actionType = 0
		var action: String? = null

		response.beginObject()

		while (response.hasNext())
		{
			val name = response.nextName()

			// Each branch also requires a non-null value. A JSON null falls through to skipValue
			// and leaves the default: 0, null, or -1 for category.
			if (name == "deletedAt" && response.peek() != JsonToken.NULL)
			{
				deletedAt = response.nextLong()
			}
			else if (name == "expiresAt" && response.peek() != JsonToken.NULL)
			{
				expiresAt = response.nextLong()
			}
			else if (name == "readAt" && response.peek() != JsonToken.NULL)
			{
				readAt = response.nextLong()
			}
			else if (name == "title" && response.peek() != JsonToken.NULL)
			{
				title = response.nextString()
			}
			else if (name == "campaign_id" && response.peek() != JsonToken.NULL)
			{
				campaignID = response.nextString()
			}
			else if (name == "image_url" && response.peek() != JsonToken.NULL)
			{
				imageUrl = response.nextString()
			}
			else if (name == "createdAt" && response.peek() != JsonToken.NULL)
			{
				createdAt = response.nextLong()
			}
			else if (name == "extra" && response.peek() != JsonToken.NULL)
			{
				// Flattens extra into a JSONObject by trying nextString first. JsonReader returns
				// numbers in string form, so {"n": 3, "b": true} is stored as {"n":"3","b":true}.
				// Values that every reader call rejects, such as nested objects or null, are
				// skipped and not put.
				val dataJSON = JSONObject()
				response.beginObject()
				while (response.hasNext())
				{
					val k = response.nextName()
					var v: Any? = null
					try
					{
						v = response.nextString()
					}
					catch (e: Exception)
					{
						e.printStackTrace()
						try
						{
							v = response.nextBoolean()
						}
						catch (e2: Exception)
						{
							e.printStackTrace()
							try
							{
								v = response.nextDouble()
							}
							catch (e3: Exception)
							{
								e.printStackTrace()
								try
								{
									v = response.nextInt()
								}
								catch (e4: Exception)
								{
									e.printStackTrace()
									try
									{
										v = response.nextLong()
									}
									catch (e5: Exception)
									{
										e.printStackTrace()
										response.skipValue()
									}

								}

							}

						}

					}

					if (!UtilitiesHelper.isEmpty(k) && v != null)
					{
						try
						{
							dataJSON.put(k, v)
						}
						catch (e: Exception)
						{
							e.printStackTrace()
						}

					}
				}
				response.endObject()
				extra = dataJSON.toString()
			}
			else if (name == "text" && response.peek() != JsonToken.NULL)
			{
				text = response.nextString()
			}
			else if (name == "url" && response.peek() != JsonToken.NULL)
			{
				url = response.nextString()
			}
			else if (name == "owner" && response.peek() != JsonToken.NULL)
			{
				// Only the owner type is kept. The id value is consumed and discarded, and other
				// keys are skipped.
				owner = Owner()
				response.beginObject()
				var typeOwner: String? = null
				while (response.hasNext())
				{
					val k = response.nextName()
					if (k == "type")
					{
						typeOwner = response.nextString()
					}
					else if (k == "id")
					{
						response.nextString()
					}
					else
					{
						response.skipValue()
					}
				}
				response.endObject()
				owner!!.ownerType = typeOwner
			}
			else if (name == "category" && response.peek() != JsonToken.NULL)
			{
				category = response.nextInt()
			}
			else if (name == "action_type" && response.peek() != JsonToken.NULL)
			{
				actionType = response.nextInt()
			}
			else if (name == "action" && response.peek() != JsonToken.NULL)
			{
				action = response.nextString()
			}
			else
			{
				response.skipValue()
			}
		}

		response.endObject()

		// Chooses the key used to find an existing row. User-owned items match on campaignID and
		// the active user and are rejected when either is missing. For example, campaign "c1"
		// owned by a user arriving with no active user returns null. Device-owned items match on
		// campaignID and this device.
		if (owner!!.ownerType == "user")
		{
			if (campaignID == null || activeUserId == null)
			{
				return null
			}
			whereClause = "campaignID = ? AND user = ?"
			whereArgs = arrayOf(campaignID!!, activeUserId!!.toString())
		}
		else if (owner!!.ownerType == "device")
		{
			if (campaignID == null)
			{
				return null
			}
			whereClause = "campaignID = ? AND device = ?"
			whereArgs = arrayOf(campaignID!!, currentDeviceID!!.toString())
		}

		item = TBOpalBaseDatabaseObject.selectSingle<InboxItem>(InboxItem::class.java, "Inbox",
			whereClause, whereArgs, null)

		// A new row is created only when the server has not deleted the item. A server deletion of
		// a stored row deletes it locally instead.
		if (item == null)
		{
			if (deletedAt != 0L)
			{
				return null
			}
			item = InboxItem.getOrCreateInboxItem(null)!!
		}
		else if (deletedAt > 0)
		{
			item.delete()
			return null
		}

		// Makes sure the row has a server-status record before the status is set below.
		if (item.getServerStatusId() == null)
		{
			item.setServerStatus()
		}

		// The row is marked OK unless it holds a local read or delete mark that the server still
		// reports as 0. Category 1 is always OK. For example, stored readAt 500, server readAt 0
		// and category 2 call setStatusFalse, and the local read time is kept below.
		if (!(readAt == 0L && item.readAt > 0 || deletedAt == 0L && item.deletedAt > 0) || category == 1)
		{
			item.setStatusOK()
		}
		else
		{
			item.setStatusFalse()
		}

		item.contentValues.put("title", title)

		// An empty image URL or the literal "null" leaves any stored image unchanged.
		if (!UtilitiesHelper.isEmpty(imageUrl) && imageUrl != "null")
		{
			item.contentValues.put("image", imageUrl)
		}

		item.contentValues.put("campaignID", campaignID)
		item.contentValues.put("createdAt", createdAt)
		item.expiresAt = expiresAt
		item.contentValues.put("extra", extra)
		item.owner = owner
		item.text = text
		item.contentValues.put("url", url)

		// Local read and delete times win. A server value only fills a field that is still 0.
		if (item.readAt == 0L)
		{
			item.readAt = readAt
		}

		if (item.deletedAt == 0L)
		{
			item.deletedAt = deletedAt
		}

		item.category = category

		// The user column is written only for user-owned items, while the device is always set.
		if (item.owner?.ownerType == "user")
		{
			item.contentValues.put("user", activeUserId)
		}

		item.setDevice(currentDeviceID)
		item.contentValues.put("action", action)
		item.contentValues.put("actionType", actionType)

		return item
	}

	// Sends the read-but-unsynced rows first, then the deleted-but-unsynced rows. Either list is
	// null when there is no current application or deviceId.
	fun syncLocalStatus()
	{
		PushRequestManager.instance.readInboxItems(inboxItemsMarkedAsReadNotSynced())
		PushRequestManager.instance.deleteInboxItems(inboxItemsMarkedAsDeletedNotSynced())
	}

	// Joins each row to its ServerStatus record and keeps status -1 rows for this device that have
	// a category and a positive readAt.
	private fun inboxItemsMarkedAsReadNotSynced(): ArrayList<InboxItem>?
	{
		return try
		{
			val deviceId = TBOpalManager.instance.currentApplicationOrThrow.deviceId
			if (deviceId != null)
			{
				TBOpalBaseDatabaseObject.rawQuery(InboxItem::class.java,
					"SELECT Inbox.* FROM Inbox LEFT JOIN ServerStatus ON Inbox.serverStatus = ServerStatus.Id WHERE ServerStatus.status = -1 AND device = " +
						deviceId + " AND category is not NULL AND readAt > 0;") as ArrayList<InboxItem>?
			}
			else
			{
				null
			}
		}
		catch (e: TBOpalException)
		{
			null
		}
	}

	// Same query as the read list, but selects rows with a positive deletedAt.
	private fun inboxItemsMarkedAsDeletedNotSynced(): ArrayList<InboxItem>?
	{
		return try
		{
			val deviceId = TBOpalManager.instance.currentApplicationOrThrow.deviceId
			if (deviceId != null)
			{
				TBOpalBaseDatabaseObject.rawQuery(InboxItem::class.java,
					"SELECT Inbox.* FROM Inbox LEFT JOIN ServerStatus ON Inbox.serverStatus = ServerStatus.Id WHERE ServerStatus.status = -1 AND device = " +
						deviceId + " AND category is not NULL AND deletedAt > 0;") as ArrayList<InboxItem>?
			}
			else
			{
				null
			}
		}
		catch (e: TBOpalException)
		{
			null
		}
	}

	/**
	 * Marks the item read now and reports it to the server.
	 */
	fun setReadStatus(id: Long)
	{
		// An unknown id does nothing. The current time in seconds is saved as readAt before the
		// row is flagged and reported.
		val item = InboxItem.getInboxItem(id) ?: return
		item.readAt = UtilitiesHelper.currentTimeSeconds()
		item.save()
		item.setStatusFalse()
		PushRequestManager.instance.readInboxItems(arrayListOf(item))
	}

	/**
	 * Fetches the inbox again, which stores what changed on the server.
	 */
	fun logPendingInboxActions()
	{
		fetchInboxInternal()
	}

	fun emptyTables()
	{
		InboxItem.emptyTable()
	}

	/**
	 * Updates the inbox messages in the background.
	 */
	fun scheduleInboxUpdate()
	{
		try
		{
			TBOpalExecutor.submit(TBOpalRunnable(TAG, "updateInboxMessages",
				UpdateInboxMessagesAction))
		}
		catch (e: Exception)
		{
			/* no-op */
		}

	}

	// Result hook passed to PushRequestManager.fetchInbox. onSuccess receives the raw reply, and
	// onError receives the failure.
	internal interface InboxCallback
	{
		fun onSuccess(json: JSONObject)
		fun onError(err: OpalError)
	}

	private inner class CreatedAtComparator : Comparator<InboxMessage>
	{
		/**
		 * Orders by createdAt descending: 100, 300, 200 sort as 300, 200, 100.
		 */
		override fun compare(message: InboxMessage, otherMessage: InboxMessage): Int
		{
			return otherMessage.createdAt!!.compareTo(message.createdAt!!)
		}
	}

	companion object
	{
		private val TAG = InboxManager::class.java!!.getSimpleName()
		// fetchInbox sets this flag and skips work while it is set, and the internal fetch
		// callbacks clear it on success or error.
		internal var fetchInProgress = false

		private var sharedInstance: InboxManager? = null

		// Created on first access and reused afterwards.
		val instance: InboxManager
			get()
			{
				if (sharedInstance == null)
				{
					sharedInstance = InboxManager()
				}
				return sharedInstance!!
			}

		// Unlike fetchInbox, this fetch does not check fetchInProgress. On success it stores the
		// reply through handleResponse and then clears the flag. On error it only clears the flag.
		private val FetchInboxInternalAction = {
			val inboxCallback = object : InboxCallback
			{
				override fun onError(err: OpalError)
				{
					fetchInProgress = false
				}

				override fun onSuccess(json: JSONObject)
				{
					InboxManager.instance.handleResponse(json)
					fetchInProgress = false
				}
			}

			try
			{
				val app = TBOpalManager.instance.currentApplicationOrThrow

				PushRequestManager.instance.fetchInbox(inboxCallback, app)
			}
			catch (e: Exception)
			{
				Logger.external().e(TAG,
					"OPAL is not initialized. Please check the OPAL SDK Documentation")
			}
		}

		private val UpdateInboxMessagesAction = {
			InboxManager.instance.syncLocalStatus()
		}

		// Runs FetchInboxInternalAction on the executor. A failure to submit is ignored.
		fun fetchInboxInternal()
		{
			try
			{
				TBOpalExecutor.submit(TBOpalRunnable(TAG, "fetchInboxInternal",
					FetchInboxInternalAction))
			}
			catch (e: Exception)
			{ /* no-op */
			}

		}
	}
}
