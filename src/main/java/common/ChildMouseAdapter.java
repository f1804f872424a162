/*
 * Mouse adapter that holds its modal glass pane but overrides no mouse handlers.
 */
package common;

import java.awt.event.MouseAdapter;

final class ChildMouseAdapter extends MouseAdapter
{
    /**
     * Owning glass pane; no code in this class reads it.
     */
    private ModalGlassPane owner;

    ChildMouseAdapter(ModalGlassPane owner)
    {
        this.owner = owner;
    }
}
