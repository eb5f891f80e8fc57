/*
 * Captures a march's due time and state as a small JSON record. The state is kept both as an int
 * ordinal for the JSON and as a cached MarchType.
 */
package com.belrivio.sow.common.model.event;

import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;

public class MarchSnapshot
{
    @JsonName(name = "time")
    public int time;
    
    @JsonName(name = "type")
    public int type;
    
    @JsonView
    public MarchType marchType;
    
    public static MarchSnapshot fromMarch(March march)
    {
        final MarchSnapshot result = new MarchSnapshot();
        result.time = march.getDueTime();
        result.setMarchType(march.getState());
        return result;
    }
    
    private void setMarchType(MarchType marchType)
    {
        this.marchType = marchType;
        this.type = marchType.getIndex();
    }

    public MarchType getMarchType()
    {
        // Rebuilds the enum from type through MarchType.fromOrdinal whenever the cached value is
        // null.
        if (marchType == null)
            marchType = MarchType.fromOrdinal(type);
        
        return marchType;
    }
}
