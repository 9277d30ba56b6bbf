// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {

	public static <T extends Comparable<? super T>> List<T> toSortedList(Collection<T> collection) {
		List<T> list = new ArrayList<T>(collection);
		Collections.sort(list);
		return list;
	}
}
