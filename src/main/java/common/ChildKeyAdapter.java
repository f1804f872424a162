/*
 * Key adapter that holds its modal glass pane but overrides no key handlers.
 */
package common;

import java.awt.event.KeyAdapter;

final class ChildKeyAdapter extends KeyAdapter
{
    /**
     * Owning glass pane; no code in this class reads it.
     */
    private ModalGlassPane owner;

    ChildKeyAdapter(ModalGlassPane owner)
    {
        this.owner = owner;
    }
}
