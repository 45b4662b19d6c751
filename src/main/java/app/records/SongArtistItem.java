/*
 * List entry of type SongArtist that holds an artist name with its play count and rank, which
 * start as an empty string and zero.
 */
package app.records;

import java.io.Serializable;

public final class SongArtistItem extends ListItem implements Serializable {
    public String artist = "";
    public int playCount = 0;
    public int rank = 0;

    public SongArtistItem() {
        super(0);
    }

    @Override
    public String getType() {
        return "SongArtist";
    }

}
