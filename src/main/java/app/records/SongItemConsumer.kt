/*
 * Implements a Consumer of SongItem whose accept body is empty.
 */
package app.records

import java.util.function.Consumer

class SongItemConsumer : Consumer<SongItem> {
    override fun accept(t: SongItem) {

    }
}
