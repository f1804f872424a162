/*
 * Orders drum elements by ascending channel, which DrumNote sets to its own index, so a sort
 * groups elements by drum key; any two instances of this comparator are equal.
 */
package app.codec;

import common.synth.ElementNode;

import java.util.Comparator;

public final class ElementOrderComparator
implements Comparator
{
    @Override
    public final boolean equals(Object object)
    {
        return object instanceof ElementOrderComparator;
    }

    @Override
    public final int compare(Object object, Object object1)
    {
        ElementNode first = (ElementNode)object;
        ElementNode second = (ElementNode)object1;
        return ((DrumElement)first).channel - ((DrumElement)second).channel;
    }
}
