/*
 * Orders marches for the monster march list by state index, highest first; within one state it
 * sorts by start time when stationed and by due time otherwise, earliest first in both cases. Both
 * arguments are cast to March, so anything else throws ClassCastException.
 */
package com.belrivio.sow.monsterpage;

import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;

import java.util.Comparator;

class MarchComparator implements Comparator
{
    final MarchListCallback callback;
    
    MarchComparator(MarchListCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareMarches((March) lhs, (March) rhs);
    }

    // Higher state index first; within a state, ascending by start time (stationed) or rank
    public int compareMarches(March lhs, March rhs)
    {
        int compareState = 0;
        
        if (lhs.getState() == rhs.getState())
        {
            if (lhs.getState() == MarchType.STATIONED)
            {
                compareState = Integer.compare(lhs.getStartTime(), rhs.getStartTime());
            }
            else
            {
                // Every other shared state orders by due time, so the earliest arrival comes
                // first.
                compareState = Integer.compare(lhs.getDueTime(), rhs.getDueTime());
            }
        }
        else
        {
            // The arguments are swapped so a higher index sorts first: indexes 2 and 1 give
            // Integer.compare(1, 2) = -1, which puts the index-2 march ahead.
            compareState = Integer.compare(rhs.getState().getIndex(), lhs.getState().getIndex());
        }

        return compareState;
    }
}
