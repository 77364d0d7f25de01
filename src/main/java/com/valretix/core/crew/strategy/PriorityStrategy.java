/*
 * Picks the option whose advertiser has the lowest priority number. It copies the collection into
 * a list, sorts the list ascending on that number and returns the first element.
 */
package com.valretix.core.crew.strategy;

import com.valretix.core.crew.pool.PlatformOwner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按平台优先级来挑选可用平台
 */
public class PriorityStrategy implements IOptionStrategy {


    @Override
    public PlatformOwner choose(Collection<PlatformOwner> options) {
        List<PlatformOwner> list = new ArrayList<>(options);
        Collections.sort(list, new Comparator<PlatformOwner>() {
            @Override
            public int compare(PlatformOwner o1, PlatformOwner o2) {
                // Ascending order: with priorities 3 and 1, the owner with 1 sorts first and is
                // returned.
                return o1.getAdvertisers().getPriority() - o2.getAdvertisers().getPriority();
            }
        });
        // An empty collection makes get(0) throw IndexOutOfBoundsException.
        return list.get(0);
    }
}
