/*
 * Forwards a single song item edit to PasteHelper.applyItemEdit unchanged, adding nothing of its
 * own.
 */
package app.edit2;

import app.song.Song;
import common.edit.NamedCompoundEdit;
import zalmeRa.edit.PasteHelper;

public final class ItemEditActions extends PasteHelper
{
    public static void applyItemEdit(int action, SongEntry e, Song v, NamedCompoundEdit ne)
    {
        PasteHelper.applyItemEdit(action, e, v, ne);
    }
}
