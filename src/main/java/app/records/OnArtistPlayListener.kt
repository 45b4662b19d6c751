/*
 * The songs tab implements both callbacks; rows report either a tapped item's position or an
 * artist's name.
 */
package app.records

/** What the song rows report to the songs tab: a tapped row, or an artist folder opened. */
interface OnArtistPlayListener {
    fun onItemClick(position: Int)

    fun selectArtist(artist: String)
}
