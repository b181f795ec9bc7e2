package app.opal.push

import java.util.LinkedList

/**
 * The tags of the notifications shown, per key (a user id).
 */
internal class NotificationTagStore<K, V> {
    /**
     * Nullable and writable, so every reader must check tags for null.
     */
    var tags: MutableMap<K, LinkedList<V>>? = HashMap()
}
